package app.ui2

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import harvest.DateFormats
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

/** Shows the date picked in the native DatePickerDialog in the field, stores it in dateData and flags the change on the owner's view model. */
internal class DateSetListener3(
    private val editText  : EditText,
    private val dateData  : MutableLiveData<Date?>,
    private val owner     : WmaFilterDialog,
    private val endOfDay  : Boolean
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar  = Calendar.getInstance()

        calendar.set(Calendar.YEAR, year)
        // The picker's month is zero-based, so Calendar takes it as is while LocalDate.of below
        // needs month + 1.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // This keeps the current time of day, but only the yyyy-MM-dd part is shown.
        val selectedDate = calendar.time

        editText.setText(DateFormats.DateFormatter.format(selectedDate, "yyyy-MM-dd"))

        val localDate: LocalDate = LocalDate.of(year, month + 1, dayOfMonth)

        // A false flag stores the last second of the picked day, a true one its start.
        val dateTime = if (!endOfDay) {
            // Picking day 10 stores 23:59:59 on day 10.
            localDate.plusDays(1).atStartOfDay().minusSeconds(1)
        } else {
            localDate.atStartOfDay()
        }

        // The offset in force at the start of the picked day is applied to both start and end
        // values.
        val zoneOffset = ZoneId.systemDefault().rules.getOffset(localDate.atStartOfDay())
        val epoch = dateTime.toInstant(zoneOffset)

        dateData.setValue(Date.from(epoch))
        editText.clearFocus()

        // dateData already holds the new date when dateChanged gets true.
        owner.viewModel.defaultRange.setValue(true)
    }
}
