/*
 * Estimates the download size off the main thread, then asks the user to confirm it in a dialog
 * that cannot be cancelled. The calculating flag is on only during the estimate, while the
 * downloading flag is set first. No dialog appears when the estimate is null.
 */
package app.offline

import android.app.AlertDialog
import app.listeners.DialogClickHandler
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.Math.rint

class ShowSizeAlertCoroutine(private val helper: OfflineMapHelper) {

    suspend fun showSizeAlert() {
        helper.viewModel.isDownloading.setValue(true)
        helper.viewModel.isCalculating.setValue(true)
        // calculateSize loads a remote service, so it runs on Dispatchers.IO, and the code after
        // it resumes on the caller's context.
        val sizeEst = withContext(Dispatchers.IO) {
            CalculateSizeCoroutine(helper.binding, helper).calculateSize()
        }
        helper.viewModel.isCalculating.setValue(false)
        if (sizeEst != null) {
            val context = helper.binding.root.context
            val builder = AlertDialog.Builder(context, R.style.styleAlert)
            builder.setTitle("Proceed?")
            // round to four decimal places
            val sizeMB = sizeEst * 10000.0
            // For example, 0.123456 becomes 1234.56, rint gives 1235.0, and dividing yields
            // 0.1235.
            val sizeMB2 = rint(sizeMB)
            val sizeMB3 = sizeMB2 / 10000.0
            // Estimates of 0.41 or more get the added warning about longer downloads.
            if (sizeEst < 0.41) {
                builder.setMessage("Total size = $sizeMB3 Megabytes. Do you want to continue?")
            } else {
                builder.setMessage(
                    "Total size = " +
                            "$sizeMB3" +
                            " Megabytes. Maps larger than 0.41 Megabytes may take longer to download. Do you want to continue?"
                )
            }
            builder.setCancelable(false).setPositiveButton("I'm Sure", DialogClickHandler(2, helper))
                .setNegativeButton("Cancel", DialogClickListener(0, helper))
            val alert = builder.create()
            alert.show()
        }
    }

}
