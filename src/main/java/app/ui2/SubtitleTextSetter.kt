/*
 * Writes a non-null string into the dialog's end date field; null is ignored.
 */
package app.ui2

class SubtitleTextSetter(val t: WmaFilterDialog) : Function1<String?, kotlin.Unit> {
    override fun invoke(text: String?) {
        text?.let { t.binding.endDatePicker.setText(it) }
    }
}
