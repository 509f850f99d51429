package app.ui

import android.widget.CompoundButton
import app.harvest.FormViewModel
import app.model2.FormQuestion

class QuestionCheckListener(private val mHost: FormAdapter, private val question: FormQuestion) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        //The error should be based on the real value of the questions i.e is
        //the required set to true. This made sure that error logic is applied
        if (question.isRequired == true && isChecked) {
            // The error only changes for required questions and is compared against the previously
            // stored state.
            val state = FormViewModel.checkboxStates.value!!.getOrDefault(question.questionID, false)
            //Check box is checked therefore remove the error i.e set to false
            if (state == false) question.isError = false
        } else if (question.isRequired == true && !isChecked) {
            val state = FormViewModel.checkboxStates.value!!.getOrDefault(question.questionID, false)
            //Check box is not checked therefore set error to true i.e show the error
            if (state == true) question.isError = true
        }


        // The new state is stored after the error check, because that check reads the old value.
        FormViewModel.checkboxStates.value!!.set(question.questionID!!, isChecked)
        // The answer is stored as the text "true" or "false".
        mHost.viewModel.setAnswer(isChecked.toString(), question)
    }
}
