/*
 * Copies a picked date into three edit fields of the exempt-report binding: the day into
 * seasonEdt, the month into tagTypeEdt and the year into tagNumberEdt.
 */
package app.ui2

import java.time.LocalDate

class DateSelectionHandler(private val holder: ExemptReportFragment) : (LocalDate) -> Unit {
    override fun invoke(localDate: LocalDate) {
        holder.binding.seasonEdt.setText(localDate.dayOfMonth.toString())
        holder.binding.tagTypeEdt.setText(localDate.monthValue.toString())
        holder.binding.tagNumberEdt.setText(localDate.year.toString())
    }
}
