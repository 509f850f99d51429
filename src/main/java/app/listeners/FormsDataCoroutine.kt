/*
 * Fetches game-check form configurations and per-account harvest tags from remote services and
 * stores them through the activity's data manager. getFormsData builds one ApiClientFactory and
 * GameCheckService from the activity's config. It then runs two phases in the activity's coroutine
 * scope, joining each before starting the next, so forms are stored before any harvest-tag request
 * begins. Within each phase, one async job per form id or per account runs on the IO dispatcher,
 * and the phase waits for all of them.
 */
package app.listeners

import android.content.Context
import android.util.Log
import app.coroutines.DispatcherFactory
import app.model2.CustomerProfile
import app.model2.GetCustomerHarvestTagsResponse
import app.model2.GetFormConfigurationResponse
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.GameCheckService
import com.talderix.gooutdoors.services.FormConfigTask
import com.talderix.gooutdoors.services.HarvestTagsTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FormsDataCoroutine (private val activity: MainActivity, private val context: Context) {

    suspend fun getFormsData() {

        try {
            // This null check also proves config is non-null, which the !! uses further down rely
            // on.
            if (activity.appConfig.config?.goOutdoorsGameCheckSettings?.availableFormIds == null) {
                Log.e(activity.TAG, "Error, no available forms")
                return
            }

            val configuration = activity.appConfig.config!!
            val apiFactory = ApiClientFactory(
                config = configuration,
                authToken = activity.appConfig.config!!.authToken,
                urls = activity.appConfig.config!!.urls
            )
            val gameCheckService = GameCheckService(apiFactory, activity)

            // Filled by jobs running on several IO threads, so each add is synchronized on the
            // list. Null responses are never added.
            val list = ArrayList<GetFormConfigurationResponse?>()
            val scope = activity.coroutineScope

            // Get forms' config
            scope.launch {
                // A mutable copy, so extra ids can be appended without touching config. For
                // example, available [3, 7] with feral swine id 12, cdMap id 20 and exempt list
                // [5] gives [3, 7, 12, 20, 5]. A feral swine id of -1 is skipped, but the cdMap id
                // is added whatever its value. Duplicates are not removed, so the same form may be
                // fetched twice.
                val ids: MutableList<Int>? =
                    activity.appConfig.config?.goOutdoorsGameCheckSettings?.availableFormIds?.toMutableList()
                if (ids != null) {
                    activity.appConfig.config?.goOutdoorsGameCheckSettings?.feralSwineTransportFormID?.let { formId ->
                        if (formId != -1) {
                            ids.add(formId)
                        }
                    }
                    activity.appConfig.config?.goOutdoorsGameCheckSettings?.cdMapFormId?.let {
                        ids.add(it)
                    }
                    activity.appConfig.config?.goOutdoorsGameCheckSettings?.exemptHunterReport?.exemptHunterFormList?.let {
                        ids.addAll(it)
                    }

                    val jobs = ids.map { id ->
                        async(Dispatchers.IO) {
                            val formConfigResponse =
                                withContext(Dispatchers.IO) {
                                    FormConfigTask(gameCheckService, id).execute()
                                }
                            // results arrive from several IO threads
                            formConfigResponse?.let { synchronized(list) { list.add(it) } }
                        }
                    }
                    jobs.awaitAll()
                }
                // Runs only after every fetch has finished. If ids were null, the empty list is
                // stored.
                activity.dataManager.addOrUpdateGameCheckForms(dgcForms = list)
            }.join()

            // Get harvest tags for the user accounts
            scope.launch {
                val accounts: List<CustomerProfile> =
                    activity.dataManager.customerAccounts.customerList

                val encryption = EncryptionService(context)
                // A missing or empty harvest-tag URL ends only this second phase; forms stored
                // earlier stay stored.
                if (activity.appConfig.config?.urls?.getHarvestTags == null || activity.appConfig.config?.urls!!.getHarvestTags.isEmpty()) {
                    Log.e(activity.TAG, "Error, no url specified for getting harvest tags")
                    return@launch
                }

                val jobs = accounts.map { customerAccountItem ->
                    async(Dispatchers.IO) {
                        val encryptedCustomerId: String =
                            customerAccountItem.customerId.toString();
                        // An account whose id cannot be encrypted is skipped without logging.
                        val cipherText = encryption.encryptCid(encryptedCustomerId) ?: return@async

                        val ioScope = DispatcherFactory.scopeFor(Dispatchers.IO)
                        // The request runs in the scope returned for Dispatchers.IO, and its
                        // result is awaited before anything is stored.
                        val httpResponse: GetCustomerHarvestTagsResponse? = ioScope.async {
                            HarvestTagsTask(
                                customerId = cipherText,
                                service = gameCheckService
                            ).execute()
                        }.await()

                        if (httpResponse == null) {
                            return@async
                        } else {
                            // Each response is stored as soon as its own job finishes, so accounts
                            // may be stored in any order.
                            activity.dataManager.addOrUpdateHarvestTag(
                                httpResponse
                            )
                        }
                    }
                }
                jobs.awaitAll()
            }.join()

        } catch (e: Exception) {
            // Catches exceptions thrown directly in this function, such as while building the
            // factory or service. The exception is logged, not rethrown.
            Log.e("MainActivity", "Exception caught on onCreate() getformdata: $e")
        }
    }
    }
