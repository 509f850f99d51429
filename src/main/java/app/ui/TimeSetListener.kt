/*
 * Writes the time chosen in a TimePickerDialog into an EditText, formatted by
 * DateUtils.formatTime.
 */
package app.ui

import android.app.TimePickerDialog
import android.widget.EditText
import android.widget.TimePicker
import harvest.DateUtils
import java.time.LocalTime

class TimeSetListener(private val editText: EditText) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(timePicker: TimePicker?, hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)
        editText.setText(DateUtils.formatTime(time))
        // Clearing focus lets the field gain focus again later. With TimeEditFocusListener
        // attached, this hides the keyboard now and reopens the picker on the next focus.
        editText.clearFocus()
    }
}
