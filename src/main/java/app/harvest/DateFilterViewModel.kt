/*
 * Holds the search form's text fields as LiveData and turns them into an ExemptHunterCredentials
 * filter. buildFilter calls buildDate, which needs all three date fields to parse. The date
 * becomes a timestamp string in dob, keyword goes to lastName and status to ssnLast4.
 */
package app.harvest

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.ExemptHunterCredentials
import harvest.DateFormats
import harvest.DateUtils
import java.time.LocalDate
import java.util.Date

/**
 * ViewModel for managing date filter fields and building a date filter.
 */
class DateFilterViewModel : ViewModel() {

    private val tag = DateFilterViewModel::class.java.simpleName

    @JvmField val keyword = MutableLiveData<String?>("")
    val day = MutableLiveData<String?>("")
    val month = MutableLiveData<String?>("")
    val year = MutableLiveData<String?>("")
    val status = MutableLiveData<String?>("")

    fun buildDate() : Date? {
        return try {
            // A blank or non-numeric field becomes -1, so the check below yields null unless all
            // three fields parse.
            val yearValue = year.value?.toIntOrNull() ?: -1
            val monthValue = month.value?.toIntOrNull() ?: -1
            val dayValue = day.value?.toIntOrNull() ?: -1
            if (yearValue >= 0 && monthValue >= 0 && dayValue >= 0) {
                // Out-of-range parts make LocalDate.of throw, and the catch below returns null.
                // For example, 2023/2/30 or month 0 both get past the >= 0 check but fail here.
                val localDate = LocalDate.of(yearValue, monthValue, dayValue)
                DateUtils.toDate(localDate)
            } else null
        } catch (e: Exception) {
            Log.e(tag, "Error upon converting to Date : ${e.message}")
            null
        }
    }

    fun buildFilter() : ExemptHunterCredentials = ExemptHunterCredentials(
        dob = buildDate()?.let { DateFormats.format(it, "yyyy-MM-dd'T'HH:mm:ss") },
        lastName = keyword.value,
        ssnLast4 = status.value
    )
}
