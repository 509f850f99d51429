/*
 * Downloads the award permit PDF for a hunt application, saves it to app-private storage and
 * returns the saved file name. The customer id is encrypted before the request. A failed
 * encryption, an unsuccessful response, an empty body or any exception all yield null.
 */
package com.talderix.gooutdoors.services

import android.content.Context
import android.util.Log
import config.ConfigHolder
import app.model2.GenerateAwardPDFRequest
import app.model2.HuntApplication

suspend fun LicenseService.generatePdfAwardPermitCoroutine(
    context: Context,
    huntApplication: HuntApplication
): String? {
    return try {
        val encryptionService = EncryptionService(context)

        // The elvis return exits the whole function with null when encryption gives no result.
        val encyrptedCustomerId =
            encryptionService.encryptCid(huntApplication.customerId.toString())
                ?: return null

        val request = GenerateAwardPDFRequest(
            huntApplication.quotaHuntAppID,
            huntApplication.orderId,
            encyrptedCustomerId
        )

        val response = apiService
                .createBaseApiService(20)
                .postCustomerUpdateAsync(
                    ConfigHolder.config?.urls?.generateCustomerAwardPermit,
                    request
                )
        if (response.isSuccessful) {
            response.body()?.let { body ->
                val remote = body.source().inputStream()
                // The name joins quotaHuntAppID and orderId, so 12 and 34 give 12_34.pdf. Any
                // earlier file with that name is deleted before the new bytes are written.
                val filename = "${huntApplication.quotaHuntAppID}_${huntApplication.orderId}.pdf"
                context.deleteFile(filename)

                context.openFileOutput(filename, Context.MODE_PRIVATE).use { local ->
                    local.write(remote.readBytes())
                }
                filename
            }
        } else {
            null
        }
    } catch (e: Exception) {
        Log.e(
            "LicenseService",
            "Exception Caught on getCustomerAwardPermits " + e.stackTraceToString()
        )
        null
    }
}
