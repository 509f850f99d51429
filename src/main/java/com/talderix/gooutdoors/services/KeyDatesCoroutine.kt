/*
 * Collects key dates for several categories by fetching each one on the IO dispatcher in turn.
 * Results are appended in category order, and categories whose fetch returns null are skipped.
 */
package com.talderix.gooutdoors.services

import app.model2.KeyDateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun ServiceSession.keyDatesCoroutine(
    categories: List<Int>,
    data2: Boolean
): List<KeyDateResponse> {
    val responses = mutableListOf<KeyDateResponse>()
    for (category in categories) {
        val deferred = CoroutineScope(Dispatchers.IO).async {
            keyDatesOfCategoryCoroutine(category, data2)
        }
        deferred.await()?.let { responses.addAll(it) }
    }
    return responses
}
