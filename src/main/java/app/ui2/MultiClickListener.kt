/*
 * Serves two click actions chosen by kind, casting four untyped constructor slots to the types
 * each branch needs. Kind 0 opens a date picker for a license lookup, and any other kind marks an
 * image as selected in a MeasurementView. A wrong type in any slot fails with ClassCastException
 * only when the click happens.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.views.MeasurementView
import harvest.HarvestReportPage
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref

class MultiClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Opens a date picker limited to today that fills the day, month
            // and year fields.
            0 -> {
                val fragment = first as LicenseLookupFragment
                val dayOfMonth = second as EditText
                val month = third as EditText
                val year = fourth as EditText
                // showDatePicker returns the dialog, and its picker's maxDate is set afterwards;
                // the picker starts at Date(), which is now.
                HarvestReportPage(fragment.activity as MainActivity)
                    .showDatePicker(
                        Date(),
                        DateFieldsUpdater(dayOfMonth, month, year)
                    )
                    .datePicker.maxDate = System.currentTimeMillis()
            }
            // Clears the measurement view's selection, highlights this image
            // with its drawable and runs the callback.
            else -> {
                val customView = first as MeasurementView
                val img = second as ImageView
                // A null drawable removes the image's background.
                val highlightDrawable = third as Drawable?
                val setToView = fourth as () -> Unit
                customView.clearSelectionState()
                img.background = highlightDrawable
                img.isSelected = true
                setToView()
            }
        }
    }
}
