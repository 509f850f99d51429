/*
 * Turns a LocalDate into a legacy Date and writes its day, month and year into three fields, using
 * two-, two- and four-digit patterns.
 */
package app.ui2

import android.widget.EditText
import harvest.DateFormats
import harvest.DateUtils
import java.time.LocalDate
import java.util.Date

/** Writes the given date into the three manual date EditTexts (day/month/year). */
internal class DateFieldsUpdater(
    private val dayField  : EditText,
    private val monthField: EditText,
    private val yearField : EditText
) : (LocalDate) -> Unit {

    override fun invoke(date: LocalDate) {
        val legacyDate: Date? = DateUtils.toDate(date)

        // A null conversion leaves the fields as they were. Day 5 of month 3 fills in 05 and 03.
        if (legacyDate != null) {
            dayField  .setText(DateFormats.DateFormatter.format(legacyDate, "dd"  ))
            monthField.setText(DateFormats.DateFormatter.format(legacyDate, "MM"  ))
            yearField .setText(DateFormats.DateFormatter.format(legacyDate, "yyyy"))
        }
    }
}
