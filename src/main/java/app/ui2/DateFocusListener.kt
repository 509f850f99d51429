/*
 * Opens a themed DatePickerDialog when a date field gains focus, starting on the stored date or
 * today. It passes the same field, LiveData, owner and endOfDay flag to DateSetListener3, which
 * handles the pick.
 */
package app.ui2

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.iotb.gooutdoorsBHS.R
import java.util.Calendar
import java.util.Date

/** When one of the manual date fields gains focus, show the native date picker dialog; the soft keyboard is always hidden. */
internal class DateFocusListener(
    private val editText  : EditText,
    private val dateData  : MutableLiveData<Date?>,
    private val owner     : WmaFilterDialog,
    private val endOfDay  : Boolean
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val calendar = Calendar.getInstance()

            // With no stored date the calendar keeps the current time, so the picker opens on
            // today.
            dateData.value?.let { calendar.time = it }

            val currentYear  = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so March is
            // passed as 2.
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay   = calendar.get(Calendar.DAY_OF_MONTH)

            DatePickerDialog(
                editText.context,
                R.style.MyDatePickerDialogTheme,
                DateSetListener3(editText, dateData, owner, endOfDay),
                currentYear,
                currentMonth,
                currentDay
            ).show()

            // Dropping focus right after opening the dialog means a later tap gains focus again
            // and reopens the picker.
            editText.clearFocus()
        }

        MutableLiveData<Boolean>().setValue(false)

        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
