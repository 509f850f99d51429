/*
 * Opens a date picker, starting at today, whose selection DateSelectedHandler writes into the day,
 * month and year fields for the form question, then narrows the picker's range from the question's
 * limits.
 */
package app.ui

import android.view.View
import android.widget.EditText
import harvest.HarvestReportPage
import app.model2.FormQuestion
import com.talderix.gooutdoors.MainActivity
import java.util.Date

class DatePickerClickListener(
    private val mAdapter: FormAdapter,
    private val mEditTextDay: EditText,
    private val mEditTextMonth: EditText,
    private val mEditTextYear: EditText,
    private val mQuestion: FormQuestion
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val editTextDay = mEditTextDay
        val editTextMonth = mEditTextMonth
        val editTextYear = mEditTextYear

        val activity = mAdapter.formFragment.activity as MainActivity
        val page = HarvestReportPage(activity)
        val dialog = page.showDatePicker(Date(), DateSelectedHandler(
            editTextDay,
            editTextMonth,
            editTextYear,
            mAdapter,
            mQuestion))

        if(mQuestion.restrictFutureDates == true) {
            dialog.datePicker.maxDate = System.currentTimeMillis()
        }

        // This runs after the restrictFutureDates check, so when both are set this max wins; e.g.
        // maxDaysInFuture 3 gives now + 3 × 86,400,000 = now + 259,200,000 ms, and toLong before
        // multiplying keeps large day counts from overflowing Int.
        if(mQuestion.maxDaysInFuture != null) {
            val now = System.currentTimeMillis()
            dialog.datePicker.maxDate = now + mQuestion.maxDaysInFuture!!.toLong() * 24 * 60 * 60 * 1000
        }

        // e.g. maxDaysInPast 30 sets minDate to now − 2,592,000,000 ms, i.e. thirty days before
        // this tap.
        if(mQuestion.maxDaysInPast != null) {
            val now = System.currentTimeMillis()
            dialog.datePicker.minDate = now - mQuestion.maxDaysInPast!!.toLong() * 24 * 60 * 60 * 1000
        }
    }
}
