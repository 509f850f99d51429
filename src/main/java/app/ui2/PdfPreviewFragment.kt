/*
 * Shows a PDF named by the "path" argument inside a PdfLoader view and, when showSaveButton is
 * set, lets the user save it. A local path is rendered right away in onCreateView. A null or http
 * path shows the progress bar and waits for pdfLoadCallback.onSuccess, which adds the loader with
 * an adapter for the downloaded file and logs an analytics event. The host activity's save button
 * is shown and wired in onStart, then hidden with an empty handler in onStop. Saving opens the
 * system create-document picker through saveLauncher, and its result goes to MultiCallback.
 */
package app.ui2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.PlainBinding
import app.callback.MultiCallback
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import download.DownloadListener
import harvest.Analytics
import pdfadapter.PdfPagerAdapter
import pdfview.PdfLoader

class PdfPreviewFragment(val showSaveButton: Boolean = false) : Fragment() {

    var path: String? = null

    var pdfLoader: PdfLoader? = null
    var pdfLayout: LinearLayout? = null
    var progressBar: ProgressBar? = null
    var saveLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).collapse(false)
        // Registered in onCreate because the Activity Result API rejects registration once the
        // fragment has started.
        saveLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleSaveResult
        )

    }

    override fun onStart() {
        super.onStart()
        if(showSaveButton){
            // The save button belongs to the activity's layout, not to this fragment's view, so it
            // is looked up on MainActivity.
            val saveButton = (activity as MainActivity).findViewById<ImageView>(R.id.saveFileButton)
            saveButton.visibility = View.VISIBLE
            saveButton.setOnClickListener { saveFile() }
        }
    }

    override fun onStop() {
        super.onStop()
        val saveButton = (activity as MainActivity).findViewById<ImageView>(R.id.saveFileButton)
        saveButton.visibility = View.GONE
        // The empty listener means a click after the fragment stops no longer reaches this
        // fragment's saveFile.
        saveButton.setOnClickListener { }
    }

    // Called when the user is done choosing a location for the new document
    private fun handleSaveResult(result: ActivityResult) {
        MultiCallback(4, this).onActivityResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: PlainBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pdf_preview, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        val v = binding.root
        path = arguments?.getString("path")
        progressBar = v.findViewById(R.id.progressBar)
        pdfLayout = v.findViewById(R.id.pdf_layout)
        Log.d("pdfPreviewFragment", path.toString())
        // The loader is built for every path, including null, and the callback is what fills it
        // once a download finishes.
        pdfLoader = PdfLoader(context, path, pdfLoadCallback())
        val adapter: PdfPagerAdapter

        //Only show pdf preview if it exists in cache.
        if (path == null || path!!.startsWith("http")) {
            // A null or http path counts as not yet cached, so the spinner stays visible until the
            // callback reports success or an error.
            progressBar?.visibility = View.VISIBLE
        } else {

            progressBar?.visibility = View.GONE
            adapter = PdfPagerAdapter(context, path)
            pdfLoader?.setAdapter(adapter)
            // Each -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the loader fills the layout in
            // both width and height.
            pdfLayout!!.addView(pdfLoader, -1, -1)
        }



        return v

    }
    inner class pdfLoadCallback :DownloadListener.Callback{
        override fun onError(e: Exception?) {
            // An error only hides the spinner and leaves the layout empty.
            progressBar?.visibility = View.GONE
        }
        override fun onProgress(progress: Int, total: Int) {
        }
        override fun onSuccess(filePath: String, message: String ) {
            val adapter : PdfPagerAdapter
            // Only the name after the last slash is kept, so "/cache/regs.pdf" becomes "regs.pdf",
            // whereas the local branch passes the full path.
            val cacheFile = filePath.substring(filePath.lastIndexOf('/') + 1)
            adapter = PdfPagerAdapter(context, cacheFile)
            pdfLoader?.setAdapter(adapter)
            // pdfLayout is non-null only after onCreateView, so this throws if success arrives
            // before the view exists.
            pdfLayout!!.addView(pdfLoader, -1, -1)
            progressBar?.visibility = View.GONE
            logOpenedRegulation(filePath)
        }
    }

    private fun logOpenedRegulation(regulationUrl : String){
        Analytics.logEvent(
            "regulation_opened",
            this.requireContext(),
            Pair("value", regulationUrl)
        )
    }

    // Called when user clicks the "Save" button
    private fun saveFile() {
        // This creates an Intent for Android's system file picker
        if (path == null || path!!.startsWith("http")) {
            // Remote or missing paths cannot be saved, so the picker is never opened for them.
            return
        }
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf" // Enforce PDF type
            // The suggested file name is the part after the last slash, for example "regs.pdf".
            putExtra(Intent.EXTRA_TITLE, path?.substringAfterLast('/'))
        }

        saveLauncher?.launch(intent)
    }
}
