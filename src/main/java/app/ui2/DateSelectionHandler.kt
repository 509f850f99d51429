package app.ui2

import java.time.LocalDate

class DateSelectionHandler(private val holder: ExemptReportFragment) : (LocalDate) -> Unit {
    /**
     * monthValue runs 1 to 12, and no field is zero-padded, so day 5 becomes "5".
     */
    override fun invoke(localDate: LocalDate) {
        holder.binding.dayText.setText(localDate.dayOfMonth.toString())
        holder.binding.monthText.setText(localDate.monthValue.toString())
        holder.binding.yearText.setText(localDate.year.toString())
    }
}
