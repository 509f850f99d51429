package app.offline

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.viewModelScope
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob
import kotlinx.coroutines.launch

/** Cancel button of the download progress dialog: stops the offline map job and closes the dialog. */
class ButtonClickListener(
    private val helper: OfflineMapHelper,
    private val dialog: AlertDialog,
    private val job: GenerateOfflineMapJob
) : View.OnClickListener {
    override fun onClick(v: View) {
        helper.viewModel.viewModelScope.launch { ButtonBinderCoroutine.CancelJobCoroutine(job).cancelJob() }
        dialog.dismiss()
        helper.viewModel.isDownloading.value = false
    }
}
