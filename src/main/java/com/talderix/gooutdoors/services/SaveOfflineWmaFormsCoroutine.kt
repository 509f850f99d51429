package com.talderix.gooutdoors.services

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.model2.SaveWMAEventRequest
import app.ui2.CheckInStatus

suspend fun CoroutineScope.saveOfflineWMAForms(service: WMAService): List<WMAService.WMASubmissionResults> {
	// Synchronized because concurrent async submissions append to these lists.
	val unsuccessfulReports =
		Collections.synchronizedList(java.util.ArrayList<SaveWMAEventRequest>())
	val responses = Collections.synchronizedList(java.util.ArrayList<WMAService.WMASubmissionResults>())

	val data = service.dataManager
		 .offlineWmaSubmissions
	// A failed submission counts its attempt on the request itself, so this copy keeps the stored values.
	val sent = service.dataManager.offlineWmaSubmissions

	val checkInEvents = data.filter {
		it.eventState == CheckInStatus.CheckIn || it.eventState == CheckInStatus.NotRequired
	}

	// Submit the check-in/not-required events first.
	checkInEvents.map {
		async {
			service.submitWithRetry(it, unsuccessfulReports, responses)
		}
	}.awaitAll();

	// awaitAll above makes every check-in and not-required submission finish before any check-out
	// starts.
	val checkOutEvents = data.filter {
		it.eventState == CheckInStatus.CheckOut
	}

	// Submit the check-out events after.
	checkOutEvents.map {
		async {
			service.submitWithRetry(it, unsuccessfulReports, responses)
		}
	}.awaitAll();

	// Remove our already submitted reports from the datamanager.
	service.dataManager
		.run {
			// Re-reads storage so only the snapshot taken before submitting is removed; entries
			// stored meanwhile are kept.
			val modData = java.util.ArrayList(offlineWmaSubmissions)
			modData.removeAll(sent)

			offlineWmaSubmissions = modData
		}

	// Store our new unsuccessful reports and filter out too many attempts.
	service.dataManager
		.run {
			offlineWmaSubmissions = java.util.ArrayList<SaveWMAEventRequest>(
				offlineWmaSubmissions + unsuccessfulReports.filter { it.attempt < 3 }
			)
		}

	return responses
}
