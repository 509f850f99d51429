/*
 * Uploads a base64-encoded image as multipart form data and returns the server's text reply. The
 * bytes are recompressed to a low-quality JPEG when they decode as a bitmap, and the file gets a
 * random suffix. A Ktor client built for each call adds the token as the Authorization header and
 * is closed after the request.
 */
package com.talderix.gooutdoors.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.engine.android.Android
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import java.io.ByteArrayOutputStream
import kotlin.random.Random

suspend fun GameCheckService.uploadImageCoroutine(base64String: String, imageName: String, url: String?, token: String?): String? {

    // Seeded with the current time, so two calls in the same millisecond produce the same suffix.
    val random = Random(System.currentTimeMillis())
    // If these bytes don't decode as a bitmap, they are uploaded unchanged.
    var byteArray = Base64.decode(base64String, Base64.DEFAULT)
    // Convert ByteArray to Bitmap
    // Recompress Bitmap into smaller ByteArray
    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)?.let {
        ByteArrayOutputStream().apply {
            // A quality of 25 out of 100 gives up image detail to make the upload smaller.
            it.compress(Bitmap.CompressFormat.JPEG, 25, this)
            byteArray = this.toByteArray()
        }
    }

    val client = HttpClient(Android) {

        defaultRequest {
            if (token != null) {
                headers.append(HttpHeaders.Authorization, token)
            }
        }
    }

    // For example, "deer.jpg" becomes "deer_12345.jpg", while "deer.png" becomes
    // "deer.png_12345.jpg".
    val fileImgName = imageName.removeSuffix(".jpg") + "_" + random.nextInt() + ".jpg"

    Log.i(logTag, "UploadFile Size = ${byteArray.size / 1024}KB")
    Log.i(logTag, "UploadFile Name = $fileImgName")

    try {
    // A null url throws here, and finally still closes the client.
    val httpResponse: HttpResponse = client.submitFormWithBinaryData(
        url = url!!,
        formData = formData {
            append("description", "Image")
            append("image", byteArray, Headers.build {
                append(HttpHeaders.ContentType, "application/x-www-form-urlencoded")
                append(HttpHeaders.ContentDisposition, "filename=$fileImgName")
            })
        }
    )
    Log.i(logTag, httpResponse.status.toString())
    // Any other status, including other 2xx codes, returns null.
    if (httpResponse.status == HttpStatusCode.OK) {
        return httpResponse.receive<String>()
    }

    return null
    } finally {
        client.close()
    }
}
