/*
 * Starts four startup jobs in the given scope and returns without waiting for them, because launch
 * does not suspend. The data-load and data-source jobs share one ApiClientFactory built from the
 * app config, and only the forms sync is put on the IO dispatcher.
 */
package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.ApiClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfigCoroutine (private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val ac = activity.appConfig.config
        val at = activity.appConfig.config.authToken
        val urls = activity.appConfig.config.urls
        val acf = ApiClientFactory(ac, at, urls)
        scope.launch(Dispatchers.IO) {
            FormsSyncCoroutine(activity).invoke()
        }
        scope.launch {
            DataLoadCoroutine(acf, activity).invoke()
        }
        scope.launch {
            // Here this is the child job's own scope, so the service jobs it launches belong to
            // that job.
            ServiceLaunchCoroutine(activity).invoke(this)
        }
        scope.launch {
            DataSourceCoroutine(acf, activity).invoke()
        }

    }
}
