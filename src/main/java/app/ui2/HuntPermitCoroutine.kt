/*
 * Builds a license service from the host fragment's config and generates a hunt award PDF off the
 * main thread. If the returned file name is listed in the app's private files, the PDF opens in a
 * PdfPreviewFragment through MainActivity.changePage. The loading flag is raised before the work
 * and cleared at the end. A null context or a missing file shows a short error toast instead.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.generatePdfAwardPermitCoroutine
import com.talderix.gooutdoors.services.LicenseService
import app.model2.HuntApplication
import app.model2.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class HuntPermitCoroutine(private val host: GoOutdoorsLicenseViewFragment,
    private val permit: HuntApplication, private val context: Context?){

    suspend fun run() {
        // Setting a LiveData value directly must happen on the main thread, so run has to be
        // called from a main-thread coroutine.
        host.viewModel.loading.value = true
        val config = host.config
        val apiClientFactory = ApiClientFactory(config,
            config.authToken, config.urls)
        val licenseService = LicenseService(apiClientFactory, host.requireContext())
        val hostContext = host.requireContext()
        // Only the PDF generation runs on Dispatchers.IO, and execution comes back to the calling
        // dispatcher afterwards.
        val pdfFileName = withContext(Dispatchers.IO) {
            licenseService.generatePdfAwardPermitCoroutine(hostContext, permit)
        }
        if (context != null) {
            if (context.fileList().indexOf(pdfFileName) >= 0) {
                host.viewModel.loading.value = false
                val page = Page()
                page.pageClass = "PdfDetailPage"
                page.title = "Hunt Award"
                page.type = 2
                host.mainActivity?.apply {
                    val fragment = PdfPreviewFragment(true)
                    val args = Bundle()
                    // The preview is given an absolute path: filesDir, a separator, then the
                    // returned name.
                    args.putString("path", context.filesDir.path + File.separator + pdfFileName)
                    fragment.arguments = args
                    MainActivity.changePage(this, page, fragment)
                }
            } else {
                Toast.makeText(context, "Error retrieving Hunt Award",
                    Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(hostContext, "Error retrieving Hunt Award",
                Toast.LENGTH_SHORT).show()
        }
        host.viewModel.loading.value = false
    }
}
