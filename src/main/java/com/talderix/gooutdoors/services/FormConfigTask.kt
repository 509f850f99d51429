/*
 * Fetches one form's configuration through the authenticated client from the service's
 * ApiClientFactory and returns it, or null when the URL template is missing or anything throws. A
 * user_getform analytics event records success or the exception text.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import android.util.Pair
import app.model2.GetFormConfigurationResponse
import harvest.Analytics

class FormConfigTask(
    private val service: GameCheckService,
    private val formId: Int,
) {
    suspend fun execute(): GetFormConfigurationResponse? {
        try{
            val configUrl = service.apiService.config?.urls?.getFormConfiguration
            // The form id fills the {0} placeholder, so a template ending /forms/{0} with formId 7
            // becomes /forms/7; with no template it returns null before any request or event.
            val url = configUrl?.let { it.replace("{0}", formId.toString()) } ?: return null
            val result = service.apiService.createAuthService().fetchBody(url)
            Analytics.logger.logEvent("user_getform", service.context,
                Pair("Success", "success"),
                Pair("Error", "none")
            )
            return result
        } catch (ex: Exception){
            Analytics.logger.logEvent("user_getform", service.context,
                Pair("Success", "fail"),
                Pair("Error", ex.toString())
            )
            Log.e(service.logTag, "Exception caught on getFormConfiguration id $formId : " + ex.stackTraceToString())
        }
        return null;
    }
}
