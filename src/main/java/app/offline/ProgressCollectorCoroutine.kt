/*
 * Collects the job's progress values, writing each one to the dialog's progress bar and percent
 * label and logging it.
 */
package app.offline

import android.app.AlertDialog
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob
import com.iotb.gooutdoorsBHS.R

class ProgressCollectorCoroutine(private val job: GenerateOfflineMapJob, private val dialog: AlertDialog?) {
    suspend fun collectProgress() {
        // collect suspends for as long as the flow keeps emitting; with a null dialog, only the
        // log line runs.
        job.progress.collect { progress ->
            progress.let {
                // update progress and progress text
                dialog.let {
                    dialog?.findViewById<ProgressBar>(R.id.progressBar)?.progress = progress
                    dialog?.findViewById<TextView>(R.id.progressTextView)?.text = "$progress%"
                }
                Log.i("Progress", progress.toString())
            }
        }
    }

}
