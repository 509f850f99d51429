package app.offline

import android.content.DialogInterface
import harvest.HarvestReportPage

/**
 * kind 0 expects an OfflineMapHelper as target and any other kind a HarvestReportPage; any other
 * pairing fails the cast.
 */
class DialogClickListener(val kind: Int, val target: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog : DialogInterface, which : Int){
        when (kind) {
            0 -> {
                //Closes the dialog and clears the loading state
                val helper = target as OfflineMapHelper
                dialog.cancel()
                helper.viewModel.loading.value = false
            }
            else ->{
                //Navigates back from the page
                val page = target as HarvestReportPage
                page.activity.onBackPressed()
            }
        }
    }
}
