/*
 * Downloads one regulations handbook and its cover image into a folder named after the entry's
 * title under the external cache, then reports the result and clears the loading flag. run fetches
 * the two response bodies one after the other, then copies each stream to disk in 4096-byte
 * chunks. requireInside checks each target path first. Only the handbook copy decides the success
 * toast, and a failed cover image is ignored.
 */
package app.harvest

import android.util.Log
import android.util.Pair
import android.widget.Toast
import com.talderix.gooutdoors.services.FileDownloadApi
import harvest.Analytics.AnalyticsLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.ResponseBody

class DownloadPdfCoroutine(
    private val viewModel: HuntingRegulationsViewModel,
    private val service: FileDownloadApi,
    private val fileNameRef: Ref.ObjectRef<String>,
    private val index: Int
) {

    suspend fun run() {
        val fileName = fileNameRef.element
        // async followed at once by await runs the request on the IO dispatcher but suspends run
        // until it finishes, so the cover request starts only afterwards.
        val result = CoroutineScope(Dispatchers.IO).async {
            DownloadPdfFileSuspend(service, fileName, null).invokeSuspend(Unit) as ResponseBody?
        }.await()

        // The `!!` throws if regulationsData has no value, and index must be a valid position in
        // that list.
        val coverImage = viewModel.regulationsData.value!![index].CoverImage
        val coverImageResult = CoroutineScope(Dispatchers.IO).async {
            DownloadPdfFileSuspend(service, coverImage, null).invokeSuspend(Unit) as ResponseBody?
        }.await()

        val context = viewModel.context
        val tag2 = viewModel.regulationsData.value!![index].Title

        var write_success = false

        try {
            val regulationsDir = File(context?.externalCacheDir, "regulations")
            // Spaces in the title become underscores, so "Big Game" maps to regulations/Big_Game.
            val destinationFile = File(context?.externalCacheDir, "regulations/" + tag2.replace(" ", "_"))
            // Rejects a title containing ".." that would resolve outside the regulations folder.
            requireInside(regulationsDir, destinationFile)
            if (!destinationFile.exists()) {
                // mkdirs also creates the regulations folder; if it fails, FileOutputStream throws
                // and the catch below handles it.
                destinationFile.mkdirs()
            }
            val file = File(destinationFile, fileName)
            requireInside(destinationFile, file)
            var input_default: InputStream? = null
            var output: FileOutputStream? = null
            try {
                val data = ByteArray(4096)
                var count: Int
                var total: Long = 0
                // contentLength can be -1 when the size is unknown. It is only used in the
                // progress log.
                val fileSize = result?.contentLength()
                // A null body throws here, so the outer catch leaves write_success false.
                input_default = result?.byteStream() ?: throw IOException("No handbook received")
                output = FileOutputStream(file)
                // read returns -1 at end of stream. The also call stores each chunk size in count
                // before the comparison.
                while (input_default.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                    total += count.toLong()
                    Log.d("Hunti", "file download: $total of $fileSize")
                }
                output.flush()
            } finally {
                input_default?.close()
                output?.close()
            }
            // This is reached only after the whole handbook has been copied without an
            // IOException.
            write_success = true
        } catch (e: IOException) {
            // write_success stays false
        }

        try {
            val regulationsDir = File(context?.externalCacheDir, "regulations")
            val destinationFile = File(context?.externalCacheDir, "regulations/" + tag2.replace(" ", "_"))
            requireInside(regulationsDir, destinationFile)
            if (!destinationFile.exists()) {
                // mkdir does not create a missing parent. If the folder is still absent,
                // FileOutputStream throws and the catch swallows it.
                destinationFile.mkdir()
            }
            val coverImageFile = File(destinationFile, coverImage)
            requireInside(destinationFile, coverImageFile)
            var input_cover_image: InputStream? = null
            var cover_output: FileOutputStream? = null
            try {
                val cover_data = ByteArray(4096)
                var cover_count: Int
                var cover_total: Long = 0
                val fileSize = coverImageResult?.contentLength()
                input_cover_image = coverImageResult?.byteStream() ?: throw IOException("No cover image received")
                cover_output = FileOutputStream(coverImageFile)
                while (input_cover_image.read(cover_data).also { cover_count = it } != -1) {
                    cover_output.write(cover_data, 0, cover_count)
                    cover_total += cover_count.toLong()
                    Log.d("Hunti", "file download: $cover_total of $fileSize")
                }
                cover_output.flush()
            } finally {
                input_cover_image?.close()
                cover_output?.close()
            }
        } catch (e: IOException) {
            // A failed cover image download is ignored
        }

        if (write_success) {
            // The `!!` throws if the view model has no context.
            Toast.makeText(context!!, "The selected regulations handbook was successfully downloaded", Toast.LENGTH_SHORT).show()
            AnalyticsLogger.logEvent("regulation_downloaded", context, Pair("value", tag2))
        } else {
            Toast.makeText(context!!, "Error", Toast.LENGTH_SHORT).show()
        }
        // LiveData.setValue must run on the main thread, so run has to be resumed on it; the
        // awaits return to the caller's dispatcher.
        viewModel.loadingState.setValue(false)
    }

    /**
     * canonicalPath resolves ".." and symlinks before comparing. Adding the separator stops base
     * /x/regulations from matching /x/regulations2/file.
     */
    private fun requireInside(base: File, file: File) {
        val basePath = base.canonicalPath
        val path = file.canonicalPath
        if (path != basePath && !path.startsWith(basePath + File.separator)) {
            throw IOException("Path outside of download folder: ${file.path}")
        }
    }
}
