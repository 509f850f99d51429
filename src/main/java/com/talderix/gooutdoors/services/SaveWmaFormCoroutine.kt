/*
 * Posts one WMA event form to the configured save URL through the WMA API client and returns the
 * reply, or logs any exception and returns null.
 */
package com.talderix.gooutdoors.services

import android.util.Log
import config.ConfigHolder
import app.model2.SaveWMAEventRequest

suspend fun WMAService.saveWMAForm(form: SaveWMAEventRequest): Any? {
	try {
		val apiService: ApiClientFactory = apiService
		return apiService.createWmaService()
			.postWmaEvent(
				url = ConfigHolder.config?.urls?.saveCustomerWMAEvent,
				request = form
			)
	} catch (e: Exception) {
		Log.e(tag, "Error Upon Saving WMA Form\n" + e.stackTraceToString())
		return null
	}
}
