package app.ui2

import android.widget.CompoundButton

class HuntingTypeCheckListener(private val owner: KeyDatesFragment, private val kind: Int): CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        // Kind 0 is big game. Every other value, not only 1, is treated as furbearer.
        when(kind){
            0->{
                owner.viewModel.bigGameChecked.setValue(checked)
                owner.type="bigGame"
                // The list is rebuilt with the new checked state after the flag and type are
                // assigned.
                owner.updateList(owner.listItems(),checked)
            }
            else->{
                owner.viewModel.furbearerChecked.setValue(checked)
                owner.type="Furbearer"
                owner.updateList(owner.listItems(),checked)
            }
        }
    }
}
