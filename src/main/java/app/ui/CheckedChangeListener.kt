/*
 * Forwards each checkbox toggle to FormAdapter.updateCheckBoxState with the question, binding and
 * checkbox captured at construction, and ignores the buttonView Android passes in.
 */
package app.ui

import android.widget.CheckBox
import android.widget.CompoundButton
import app.binding.FormQuestionBaseBinding
import app.model2.FormQuestion

internal class CheckedChangeListener(val fragment: FormAdapter, val binding: FormQuestionBaseBinding, val dayPicker: FormQuestion, val radioButton: CheckBox) : CompoundButton.OnCheckedChangeListener {

	@Override
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

		val checkBox = radioButton

        this.fragment.updateCheckBoxState(isChecked, dayPicker, binding, checkBox)
	}
}
