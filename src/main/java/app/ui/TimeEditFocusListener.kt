/*
 * Opens the time picker for editTextTime when the field gains focus and hides the keyboard when it
 * loses focus, using FormAdapter's static helpers.
 */
package app.ui

import android.view.View
import android.widget.EditText

class TimeEditFocusListener(private val mHost: FormAdapter, private val editTextTime: EditText) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) FormAdapter.showTimePicker(editTextTime)
        else FormAdapter.hideKeyboard(editTextTime)
    }
}
