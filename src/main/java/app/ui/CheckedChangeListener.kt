package app.ui

import android.widget.CheckBox
import android.widget.CompoundButton
import app.binding.FormQuestionBaseBinding
import app.model2.FormQuestion
import kotlin.jvm.internal.Ref

internal class CheckedChangeListener(val fragment: ObservationFragment, val binding: FormQuestionBaseBinding, val dayPicker: FormQuestion, val radioButton: Ref.ObjectRef<*>) : CompoundButton.OnCheckedChangeListener {

	@Override
	override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {

		// The ref is read on each change, not at construction, so a checkbox assigned to it later
		// is still seen. The value may be null.
		val checkBox = radioButton.element as CheckBox?

        this.fragment.updateCheckBoxState(value = isChecked, question = dayPicker, binding = binding, checkBox = checkBox)
	}
}
