package harvest

import android.text.InputFilter
import android.widget.EditText

/** Lets the field take digits only: anything else typed or pasted is dropped. */
fun EditText.restrictToDigits() {
    filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
        source.subSequence(start, end).filter { it.isDigit() }
    })
}
