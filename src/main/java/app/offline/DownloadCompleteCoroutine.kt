/*
 * Waits for an offline map job to finish, then reports the outcome with a toast and an analytics
 * event, dismisses the dialog if there is one, and resets the view model's downloading flag on
 * both paths. On failure it first removes any partly written output. The graphics overlay is
 * cleared after either branch.
 */
package app.offline

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.util.Pair
import android.widget.Toast
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob
import harvest.Analytics
import java.io.File

class DownloadCompleteCoroutine(private val job: GenerateOfflineMapJob, private val helper: OfflineMapHelper, private val context: Context, private val dialog: AlertDialog?, private val file: File) {
    suspend fun downloadComplete() {
        // await the job to finish and get the result
        val result = job.result()
        // Only one of onSuccess and onFailure runs its block, so each branch resets isDownloading
        // itself.
        result.onSuccess {
            // update UI once job completes
            Toast.makeText(context, "Map Downloaded successfully", Toast.LENGTH_SHORT).show()
            Analytics.logger.logEvent(
                "map_download_complete",
                context,
                *arrayOf(
                    Pair("success", "Success"),
                    Pair("Error", "none")
                )
            )
            dialog?.dismiss()
            helper.viewModel.isDownloading.setValue(false)
        }
        result.onFailure { e ->
            //delete if the file exists
            if (file.exists()) {
                // deleteRecursively removes a directory and its contents as well as a plain file.
                file.deleteRecursively()
            }
            Toast.makeText(context, "Job finished with an error:  " + e.message, Toast.LENGTH_LONG).show()
            Log.d(helper.tag, "Error Downloading Maps", e)
            dialog?.dismiss()

            // Unlike the success event, the Error pair here carries the exception object rather
            // than a string.
            Analytics.logger.logEvent(
                "map_download_complete",
                context,
                *arrayOf(
                    Pair("success", "fail"),
                    Pair("Error", e)
                )
            )
            helper.viewModel.isDownloading.setValue(false)
        }
        // clear the graphics overlay
        helper.viewModel.graphicsOverlay.graphics.clear()
    }
}
