package app.ui2

import android.view.View

/**
 * The filter sheet's search button: asks the list to apply the filters, then closes the sheet.
 */
class WmaFilterDismissListener(private val dialog: WmaFilterDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.viewModel.defaultRange.value = true
        dialog.dismiss()
    }
}
