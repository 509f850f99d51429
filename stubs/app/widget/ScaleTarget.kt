// Stand-in for the Material text field's clear-text end icon delegate (package-private in
// com.google.android.material.textfield, so the app's copied listeners can't name it): the icon
// shows while the field has focus and text, and a tap on it clears the text.
package app.widget

import android.view.View
import android.widget.EditText

class ScaleTarget(val editText: EditText?, private val endIcon: View) {

    /** Whether the clear icon should show: the field has focus and holds text. */
    fun currentState(): Boolean = editText != null && editText.hasFocus() && !editText.text.isNullOrEmpty()

    fun updateState(visible: Boolean) {
        endIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** After the text is cleared the icon hides again. */
    fun onTextCleared() = updateState(currentState())
}
