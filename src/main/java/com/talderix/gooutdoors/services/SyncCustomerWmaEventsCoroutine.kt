/*
 * Fetches a customer's WMA events using an encrypted customer ID, then stores the response through
 * the WMA service's data manager.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import config.ConfigHolder
import app.model2.CustomerWmaEventsResponse
import model.EncryptedCustomerIdRequest

/**
 * Returns Unit once the events are stored. Returns null if encryption yields null or the helper is
 * missing.
 */
suspend fun syncCustomerWmaEventsCoroutine(customerId: Int?, wmaService: WMAService): Any? {
    return try {
        // A null ID is thrown rather than returned, so the catch below logs it.
        if (customerId == null) {
            throw RuntimeException("CustomerID is Null")
        }
        // Look Up WMA Events
        val encryptedId =
            wmaService.submissionHelper?.encryptCid(customerId.toString()) ?: return null

        val dataManager = wmaService.dataManager
        val baseApiService = wmaService.apiService.createWmaService()
        val request = EncryptedCustomerIdRequest(encryptedId, 1)
        // The endpoint URL is read from the loaded config at call time.
        val response: CustomerWmaEventsResponse = baseApiService.postLicenseRequest(
            url = ConfigHolder.config?.urls?.getCustomerWMAEvents,
            request = request
        )

        // Persist the customer's WMA events
        dataManager.addOrUpdateWmaEvents(response)
        Unit
    } catch (e: Exception) {
        Log.e(wmaService.tag, "Error Upon Sync of Customer WMA Events\n" + e.stackTraceToString())
    }
}
