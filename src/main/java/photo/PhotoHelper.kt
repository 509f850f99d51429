package photo

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.callback.MultiCallback
import java.io.File

/**
 * Picks a photo from the device's gallery for [fragment]. MultiCallback handles the result: it
 * resolves the picked file, decodes it and hands its path and bitmap to the callback given to
 * [launch]. Must be created while the fragment is being created, as the Activity Result API
 * requires.
 */
class PhotoHelper(val fragment: Fragment) {
    val tag: String = PhotoHelper::class.java.simpleName
    /** Photos picked for a form, keyed by question id. */
    val photoPaths = HashMap<Any?, String?>()
    val photoBitmaps = HashMap<Any?, Bitmap?>()
    var currentPhotoPath = ""
    var selectedPhotoPath: String? = null
    var selectedBitmap: Bitmap? = null
    private var onSelected: (String, Bitmap) -> Unit = { _, _ -> }
    private val picker = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MultiCallback(0, this))

    /** Opens the image chooser; [callback] gets the picked photo's path and bitmap. */
    fun launch(callback: (String, Bitmap) -> Unit) {
        onSelected = callback
        picker.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }

    fun onPhotoSelected(path: String, bitmap: Bitmap) = onSelected(path, bitmap)

    fun clearSelection() {
        selectedPhotoPath = null
        selectedBitmap = null
    }

    /** Copies the picked content into the app's cache, so it has a file path, and returns that path. */
    fun getPathFromUri(uri: Uri?): String? {
        val context = fragment.context ?: return null
        if (uri == null) return null
        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return null
        return file.absolutePath
    }
}
