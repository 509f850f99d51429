/*
 * Takes a date picked by the user and converts it with DateUtils.toDate. It writes the day, month
 * and year text into three separate fields and records the combined answer for the question
 * through the FormAdapter's view model.
 */
package app.ui

import android.widget.EditText
import app.model2.FormQuestion
import harvest.DateFormats.DateFormatter
import harvest.DateUtils
import java.time.LocalDate

internal class DateSelectedHandler(private val dayField: EditText, private val monthField: EditText, private val yearField: EditText, private val fragment: FormAdapter, private val binding: FormQuestion) : Function1<LocalDate, Unit> {

	override fun invoke(date: LocalDate) {

		val tempDate = DateUtils.toDate(date)

		// When the conversion gives null, the fields and the stored answer stay as they were.
		if (tempDate != null) {

			val formatResults = DateFormatter.format(tempDate, "dd")
			val formatResultsMonth = DateFormatter.format(tempDate, "MM")
			val formatResultsYear = DateFormatter.format(tempDate, "yyyy")
			val stringBuilder = StringBuilder()

			dayField.setText(formatResults)
			monthField.setText(formatResultsMonth)
			yearField.setText(formatResultsYear)

			// Answer is stored as MM/dd/yyyy
			val stringBuilderAlt = stringBuilder.append(formatResultsMonth)
			stringBuilderAlt.append("/")
			stringBuilderAlt.append(formatResults)
			stringBuilderAlt.append("/")
			stringBuilderAlt.append(formatResultsYear)

			// The answer is built from the same three strings written to the fields, so the stored
			// answer always agrees with what the fields show.
			val resolveString = stringBuilderAlt.toString()
			val viewModel = this.fragment.viewModel

			viewModel.setAnswer(resolveString, this.binding)
		}
	}
}
