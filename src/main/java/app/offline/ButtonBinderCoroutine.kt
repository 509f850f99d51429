/*
 * Attaches a click listener built from the helper, dialog and job to the button; a nested wrapper
 * exposes the job's cancel as a suspend call.
 */
package app.offline

import android.app.AlertDialog
import android.widget.Button
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob

class ButtonBinderCoroutine(private val button: Button, private val helper: OfflineMapHelper, private val dialog: AlertDialog, private val job: GenerateOfflineMapJob) {
    fun bindButton() {
        button.setOnClickListener(
            ButtonClickListener(helper, dialog, job)
        )
    }
    class CancelJobCoroutine(private val job: GenerateOfflineMapJob) {
        suspend fun cancelJob() {
            job.cancel()
        }
    }

}
