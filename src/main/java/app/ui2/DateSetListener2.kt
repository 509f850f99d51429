/*
 * Date picker listener for TideFragment: it stores the picked date in the fragment, shows it on
 * the action button and reloads tide data for that date.
 */
package app.ui2

import android.app.DatePickerDialog
import android.widget.DatePicker
import harvest.Utilities

internal class DateSetListener2(private val fragment: TideFragment) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        fragment.year = year
        fragment.month = monthOfYear
        fragment.day = dayOfMonth
        // DatePicker months are zero-based, so monthOfYear 2 with day 5 becomes "Y-03-05T00:00:00"
        // for display and "Y0305" for the API, with Y the picked year.
        val formattedMonth = if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"
        val formattedDay = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
        val stringDate = "$year-$formattedMonth-${formattedDay}T00:00:00"
        val apiDate = "$year$formattedMonth$formattedDay"

        fragment.binding.actionButton.text = Utilities.formatDate(stringDate, true)
        // Tide data is reloaded only when the fragment has args.
        fragment.args?.let { fragment.viewModel.loadTideData(it, apiDate) }
    }
}
