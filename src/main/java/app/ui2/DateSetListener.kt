/*
 * Routes a date picked in a DatePickerDialog to one of two targets chosen by kind. With kind 0 it
 * writes the date into a SolarLunarPageFragment's view model, refreshes that fragment and logs the
 * change. With any other kind it calls target as a callback that takes a LocalDate.
 */
package app.ui2

import android.app.DatePickerDialog
import android.util.Pair
import android.widget.DatePicker
import harvest.Analytics
import java.time.LocalDate

class DateSetListener internal constructor(private val kind: Int, private val target: Any) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (kind==0) {
            val fragment = target as SolarLunarPageFragment
            val month = monthOfYear.toString()
            val day = dayOfMonth.toString()
            val yrb = year.toString()
            // The picker's month is zero-based, so one is added for display; monthOfYear 0 shows
            // as "1".
            fragment.viewModel.date.setValue("${monthOfYear+1}/$day/$yrb")
            fragment.viewModel.month = month
            fragment.viewModel.day = day
            fragment.viewModel.year = yrb

            fragment.updateData()
            Analytics.logEvent(
                "user_change_date",
                fragment.requireContext(),
                Pair("value", "${monthOfYear + 1}/$dayOfMonth/$year")
            )
        } else {
            val fragment = target as (LocalDate) -> Unit
            // LocalDate.of expects months 1 to 12, hence the +1 here too.
            val selectedDate = LocalDate.of(year, monthOfYear+1, dayOfMonth)
                // Update the selected date when the DatePicker closes
            fragment(selectedDate)
        }
    }
}
