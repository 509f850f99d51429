/*
 * Loads forms data on the IO dispatcher, then logs that it is done.
 */
package com.talderix.gooutdoors

import android.util.Log
import app.listeners.FormsDataCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FormsSyncCoroutine (private val activity: MainActivity) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { FormsDataCoroutine(activity, activity).getFormsData() }
        // This runs only after getFormsData returns; if it throws, nothing is logged.
        Log.i(activity.TAG, "Forms Data Synced")
    }
}
