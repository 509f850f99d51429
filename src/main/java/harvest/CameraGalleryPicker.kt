package harvest

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.callback.MultiCallback
import app.callbacks.DispatchCallback
import app.ui2.FormFragment
import java.io.File

/**
 * Picks a photo for a form's document-upload question, or for a map pop-up's attachment. A picked
 * image is copied into the app's cache (so it has a file path to upload later, also from the
 * offline queue); a form keeps it per question alias, a pop-up gets it through onPhotoSelected.
 * A camera shot goes to a cache file through the app's file provider; MultiCallback handles the
 * camera result, DispatchCallback the permission answer before it.
 */
class CameraGalleryPicker(val fragment: Fragment) {
    val tag = "CameraGalleryPicker"
    val imageBitmaps = HashMap<String, Bitmap?>()
    val imagePaths = HashMap<String, String?>()
    var currentPhotoPath: String? = null
    var selectedPhotoPath: String? = null
    var selectedBitmap: Bitmap? = null
    private var onSelected: ((String, Bitmap) -> Unit)? = null

    // Registered while the fragment is created, as the Activity Result API requires.
    private val picker = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPicked(uri)
    }
    val cameraResultLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(0, this))
    private val permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        DispatchCallback(0, this).onActivityResult(it)
    }

    /**
     * Lets the user take a photo or pick one, for the question whose alias the view model holds
     * as uploadAlias. A camera shot first asks for the camera permission; once granted, the camera
     * opens.
     */
    fun launch() {
        AlertDialog.Builder(fragment.requireContext()).setTitle("Add Photo")
            .setItems(arrayOf("Take Photo", "Choose from Gallery")) { _, which ->
                if (which == 0) permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                else picker.launch("image/*")
            }.show()
    }

    /** The same choice for a pop-up; the photo's path and bitmap go to onSelected. */
    fun launch(onSelected: (String, Bitmap) -> Unit) {
        this.onSelected = onSelected
        launch()
    }

    /** A capture intent writing into a new cache file, whose path becomes currentPhotoPath. */
    fun cameraIntent(): Intent {
        val context = fragment.requireContext()
        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        currentPhotoPath = file.absolutePath
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    fun onPicked(uri: Uri) {
        val path = getPathFromUri(uri) ?: return
        if (fragment !is FormFragment) {
            selectedPhotoPath = path
            selectedBitmap = BitmapFactory.decodeFile(path)
            selectedBitmap?.let { onPhotoSelected(path, it) }
            return
        }
        val alias = fragment.viewModel.uploadAlias ?: return
        imagePaths[alias] = path
        imageBitmaps[alias] = BitmapFactory.decodeFile(path)
        fragment.requireActivity().supportFragmentManager
            .setFragmentResult(RESULT_KEY, bundleOf(RESULT_PATH to path))
    }

    /** Copies the content behind uri into the cache and returns that file's path, or null. */
    fun getPathFromUri(uri: Uri?): String? {
        if (uri == null) return null
        val context = fragment.requireContext()
        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return null
        return file.absolutePath
    }

    fun clearSelection() {
        selectedPhotoPath = null
        selectedBitmap = null
    }

    fun onPhotoSelected(path: String, bitmap: Bitmap) {
        onSelected?.invoke(path, bitmap)
        clearSelection()
    }

    companion object {
        const val RESULT_KEY = "formPhoto"
        const val RESULT_PATH = "path"
    }
}
