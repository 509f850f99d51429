/*
 * Holds a card type ID and two image URLs from JSON, and keeps decoded card sides as files in
 * app-private storage. Each setter copies a stream into a private file and records its name, and
 * each getter reopens that file and decodes it into a Bitmap on every call. A setter must run
 * before its getter, or the getter returns null.
 */
package app.model2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.InputStream
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class HardCardImage(
    @SerializedName("HardCardTypeID") val id: Int,
    @SerializedName("ImgPrintSideUrl") val printSideImageUrl: String,
    @SerializedName("ImgFrontSideUrl") val frontSideImageUrl: String
) : Serializable {
    /**
     * Names of the saved files, declared in the body, so data-class equals, hashCode and copy
     * ignore them.
     */
    private var backSideImage: String? = null
    private var frontSideImage: String? = null
    private fun getImage(bytes: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Any failure opening or reading the file is logged and yields null, and bytes that aren't a
     * decodable image also yield null.
     */
    private fun openImageFromDevice(context: Context, image: String): Bitmap? {
        return try {
            context.openFileInput(image).use {
                getImage(it.readBytes())
            }
        } catch (exception: Exception) {
            Log.e("HardCardImages", "Exception caught : ${exception.stackTraceToString()}")
            null
        }
    }

    private fun saveFileToDevice(context: Context, image: InputStream): String {
        // The name comes from the stream object's hash code, not from its bytes.
        val imageName = "${image.hashCode()}.img"
        // Clears any file with the same name before writing.
        context.deleteFile(imageName)
        context.openFileOutput(imageName, Context.MODE_PRIVATE).use {
            it.write(image.readBytes())
        }
        return imageName
    }

    fun getBackSideImage(context: Context): Bitmap? {
        return backSideImage?.let { openImageFromDevice(context, it) }
    }

    fun getFrontSideImage(context: Context): Bitmap? {
        return frontSideImage?.let { openImageFromDevice(context, it) }
    }

    fun setBackSideImage(inputStream: InputStream, context: Context) {
        backSideImage = saveFileToDevice(context, inputStream)
    }

    fun setFrontSideImage(inputStream: InputStream, context: Context) {
        frontSideImage = saveFileToDevice(context, inputStream)
    }
}
