/*
 * Pushes a checkbox state into the KeyDatesFragment view model and reports it through
 * trackSetupChange, choosing the big game flag or the furbearer flag by kind.
 */
package app.ui2

import android.widget.CompoundButton

class HuntingTypeCheckListener(private val owner: KeyDatesFragment, private val kind: Int): CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when(kind){
            0->{
                owner.viewModel.bigGame.setValue(checked)
                owner.name="bigGame"
                owner.trackSetupChange(owner.name,checked)
            }
            else->{
                owner.viewModel.furbearer.setValue(checked)
                owner.name="Furbearer"
                owner.trackSetupChange(owner.name,checked)
            }
        }
    }
}
