package harvest

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.ui2.FormFragment
import java.io.File

/**
 * Picks a photo for a form's document-upload question. The picked image is copied into the app's
 * cache (so it has a file path to upload later, also from the offline queue), kept per question
 * alias, and announced to the activity as a fragment result.
 */
class CameraGalleryPicker(private val fragment: FormFragment) {
    val imageBitmaps = HashMap<String, Bitmap?>()
    val imagePaths = HashMap<String, String?>()

    // Registered while the fragment is created, as the Activity Result API requires.
    private val picker = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPicked(uri)
    }

    /** Opens the image chooser for the question whose alias the view model holds as uploadAlias. */
    fun launch() {
        picker.launch("image/*")
    }

    fun onPicked(uri: Uri) {
        val alias = fragment.viewModel.uploadAlias ?: return
        val context = fragment.requireContext()
        val file = File(context.cacheDir, "${alias}_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        imagePaths[alias] = file.absolutePath
        imageBitmaps[alias] = BitmapFactory.decodeFile(file.absolutePath)
        fragment.requireActivity().supportFragmentManager
            .setFragmentResult(RESULT_KEY, bundleOf(RESULT_PATH to file.absolutePath))
    }

    companion object {
        const val RESULT_KEY = "formPhoto"
        const val RESULT_PATH = "path"
    }
}
