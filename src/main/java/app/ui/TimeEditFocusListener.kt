package app.ui

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class TimeEditFocusListener(private val mHost: ObservationFragment, private val editTextTime: Ref.ObjectRef<*>) :
    View.OnFocusChangeListener {
    /**
     * Gaining focus opens the time picker for this field; losing focus hides the keyboard.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) mHost.showTimePicker(editTextTime.element as EditText)
        else mHost.hideKeyboard(editTextTime.element as View)
    }
}
