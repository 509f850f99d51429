/*
 * Looks up a customer id for an order id by calling the customer-id endpoint named in the global
 * config. It returns null when the order id is not numeric, the call throws or is unsuccessful, or
 * the body has no cid. When a cid is found, it first logs an analytics event carrying the order
 * id.
 */
package com.talderix.gooutdoors.services

import android.util.Pair
import config.ConfigHolder
import app.model2.OrderIdRequest
import util.HashUtils
import harvest.Analytics
import retrofit2.awaitResponse

suspend fun getCidFromOrderIdAsync(orderId: String,service: LicenseService): Int? {
    try {
        // Handle the case where orderId is not a valid integer
        val intOrderId: Int = orderId.toIntOrNull() ?: return null

            val response = service.apiService.createBaseApiService(10L).getCustomerIdFromOrderId(
                OrderIdRequest(intOrderId),
                ConfigHolder.config?.urls?.getCustomerIdFromOid
            ).awaitResponse()
            // Handle the response
            if (response.isSuccessful) {
                val cid = response.body()?.cid
                if (cid != null) {
                    service.context.let { context ->
                        Analytics.logEvent("system_get_oid_from_url", context, Pair("oid",orderId))
                    }
                    return response.body()?.cid
                }
            }
    }catch(e: Exception) {
        // Any exception, including network failures, is logged here and turned into a null result.
        HashUtils.logException("Exception caught on GetCidFromOrderId: ", e, "LicenseService")
    }
    return null
}
