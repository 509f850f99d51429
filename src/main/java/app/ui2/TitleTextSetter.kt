/*
 * Writes a non-null string into the dialog's start date field; null is ignored.
 */
package app.ui2

class TitleTextSetter(val t: WmaFilterDialog) : Function1<String?, kotlin.Unit> {
    override fun invoke(text: String?) {
        text?.let { t.binding.startDatePicker.setText(it) }
    }
}
