package com.talderix.gooutdoors.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Syncs the customer WMA events and the WMA events side by side and waits for both.
 */
suspend fun CoroutineScope.refreshCustomersAndEvents(service: WMAService) {
	// The outer job completes only after both child launches finish, so join waits for both syncs.
	launch {
		launch { service.syncAllCustomerWMAEvents() }
		launch { service.syncWMAEvents() }
	}.join()
}
