/*
 * Loads a customer's licensing data from remote endpoints and stores it locally through
 * DataManager. The secondary constructor supplies the ApiClientFactory, the Context and an
 * IO-bound scope. syncLicense encrypts the customer id and runs every fetch concurrently as
 * children of one job, then waits for them. It then merges each non-null response into shared
 * preferences or DataManager records. Optional fetches whose URL is missing from ConfigHolder are
 * skipped, which also skips their store step, and hard card images are downloaded in a launch that
 * syncLicense does not wait for.
 */
package com.talderix.gooutdoors.services

import android.content.Context
import android.util.Log
import android.util.Pair
import com.google.gson.Gson
import com.iotb.gooutdoorsBHS.R
import config.ConfigHolder
import harvest.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.CustomerProfile
import app.model2.CustomerHardCardsResponse
import app.model2.CustomerLicenseData
import app.model2.GetCustomerVesselsRequest
import app.model2.GetCommonThemeResponse
import app.model2.GetCustomerAwardPermitResponse
import app.model2.GetCustomerDemographicResponse
import app.model2.GetCustomerHardCardRequest
import app.model2.GetCustomerHarvestTagsResponse
import app.model2.GetCustomerLicenseResponse
import app.model2.GetCustomerVesselsResponse
import app.model2.GetCustomerWaterfowlBlindsResponse
import app.model2.GetHarvestHistoryResponse
import app.model2.HardCardImage
import util.HashUtils
import java.io.InputStream

class LicenseService() {
    /**
     * Only the secondary constructor sets these. With the no-argument constructor, all three
     * lateinit fields must be assigned before any method uses them, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiService: ApiClientFactory
    lateinit var context: Context
    /**
     * Runs the concurrent fetches in syncLicense and also the hard card image launch, which can
     * keep running after syncLicense returns.
     */
    lateinit var coroutineScope: CoroutineScope

    constructor(apiSer: ApiClientFactory, context: Context) : this() {
        apiService = apiSer
        this.context = context
        coroutineScope = CoroutineScope(Dispatchers.IO)
    }

    /**
     * Posts the hard card request to the configured URL with an expiration threshold in days taken
     * from config, or 0 when any link in the config chain is null. Any Exception is logged and
     * turned into an empty CustomerHardCardsResponse, so the caller gets an empty result instead
     * of a throw.
     */
    private suspend fun getAllCustomerHardCards2(cid: String): CustomerHardCardsResponse {
        try {
            val apiService = apiService.createBaseApiService(10)

            val hardCardExpiringThresholdInDays = ConfigHolder.config?.goOutdoorsLicenseSettings?.hardCardSettings?.expirationThresholdDays ?: 0

            val customerHardCardRequest = GetCustomerHardCardRequest(
                cid,
                hardCardExpiringThresholdInDays
            )
            return apiService.postFormAsync(
                ConfigHolder.config?.urls?.getCustomerHardCards,
                customerHardCardRequest
            )
        } catch (ex: Exception) {
            Log.e("LicenseService", "Exception Caught On getAllCustomerHardCards() : \n$ex")
            return CustomerHardCardsResponse()
        }
    }

    /**
     * Fetches vessels from the getCustomerVehicles URL through postHarvestTagsAsync. On any
     * Exception it logs and returns a response holding an empty list instead of throwing.
     */
    private suspend fun getAllCustomerVessels2(cid: String): GetCustomerVesselsResponse {
        try {
            val apiService = apiService.createBaseApiService(10)
            val request = GetCustomerVesselsRequest(cid)
            return apiService.postHarvestTagsAsync(ConfigHolder.config?.urls?.getCustomerVehicles, request)
        } catch (ex: Exception) {
            Log.e("LicenseService", "Exception Caught On getAllCustomerVessels() : \n$ex")
            return GetCustomerVesselsResponse(listOf())
        }
    }

    /**
     * Runs licenseImageFetchCoroutine in a fresh IO scope and suspends until the stream is ready.
     * An exception from the fetch is rethrown to the caller by await.
     */
    private suspend fun fetchLicenseImage(licenseUrl: String): InputStream {
        return CoroutineScope(Dispatchers.IO).async {
            return@async licenseImageFetchCoroutine(licenseUrl)
        }.await()
    }

    /**
     * Returns a Deferred at once. The caller must await it to get the result of
     * addBiometricTokenCoroutine or to see its exception.
     */
    fun addBiometricToken(i: Int, token: String) = CoroutineScope(Dispatchers.IO).async {
        return@async addBiometricTokenCoroutine(i, token)
    }

    /**
     * Returns a Deferred that runs the login-token continuation with this service. Await it for
     * the result.
     */
    fun fetchLicenseWithReferrer(i: Int, token: String, urlReferrer: String) = CoroutineScope(Dispatchers.IO).async {
        return@async GetGoLoginTokenContinuation(i, token, urlReferrer, this@LicenseService).run()
    }

    /** The customer id behind a web-store order id, or null. */
    suspend fun fetchLicenseCid(orderId: String): Int? = getCidFromOrderIdAsync(orderId, this)

    /**
     * Returns true only when the customer exists locally, demographics and licenses were fetched,
     * and both the customer and its license record were saved. The other sections are stored
     * whenever present and do not affect the result.
     */
    suspend fun syncLicense(cid: String, apiClient: DataManager): Boolean = withContext(Dispatchers.IO) {
        // Each response stays null when its fetch is skipped or yields null, and the store steps
        // below key off these nulls.
        var customerDemographicsResponse: GetCustomerDemographicResponse? = null
        var customerLicense: GetCustomerLicenseResponse? = null
        var hardcardsResponse: CustomerHardCardsResponse? = null
        var customerHarvestTagsResponse: GetCustomerHarvestTagsResponse? = null
        var harvestHistory: GetHarvestHistoryResponse? = null
        var customerWaterfowlBlindsResponse: List<GetCustomerWaterfowlBlindsResponse>? = null
        var customerTheme: GetCommonThemeResponse? = null
        var customerVesselsResponse: GetCustomerVesselsResponse? = null
        var customerHuntAwardApplicationsResponse: GetCustomerAwardPermitResponse? = null
        
        // cid must parse as a decimal Int. Otherwise toInt throws NumberFormatException before any
        // fetch starts.
        val customer: CustomerProfile? = apiClient.findCustomerById(cid.toInt())
        val gameCheckService = GameCheckService(apiService, context)
        // The encrypted id, not the raw cid, is sent to the endpoints. If encryption returns null,
        // nothing is fetched, every response stays null and the method returns false.
        val encryptedCid = EncryptionService(apiClient.context).encryptCid(cid)
        if (encryptedCid != null) {
            // One parent job groups the fetches, and each inner launch is a child, so the requests
            // overlap instead of running one after another.
            val job = coroutineScope.launch {
                launch {
                    Log.i("LicenseService", "Before get demographics")
                    customerDemographicsResponse = CoroutineScope(Dispatchers.IO).async {
                        GetCustomerDemographicsContinuation(this@LicenseService, encryptedCid).run()
                    }.await()
                    Log.i("LicenseService", "After get demographics")
                }
                launch {
                    Log.i("LicenseService", "Before get customerLicesnes")
                    customerLicense = CoroutineScope(Dispatchers.IO).async {
                        GetCustomerLicensesContinuation(this@LicenseService, encryptedCid).run()
                    }.await()
                    Log.i("LicenseService", "After get customerLicesnes")
                }
                launch {
                    Log.i("LicenseService", "Before get hard card report")
                    hardcardsResponse = getAllCustomerHardCards2(encryptedCid)
                    Log.i("LicenseService", "After get hard card report")
                }
                launch {
                    if (!ConfigHolder.config?.urls?.getHarvestTags.isNullOrEmpty()) {
                        customerHarvestTagsResponse = CoroutineScope(Dispatchers.IO).async {
                            HarvestTagsTask(encryptedCid, gameCheckService).execute()
                        }.await()
                    }
                }
                launch {
                    val harvestHistoryUrl = ConfigHolder.config?.urls?.getCustomerHarvestHistory;
                    if(!harvestHistoryUrl.isNullOrEmpty()) {
                        harvestHistory = CoroutineScope(Dispatchers.IO).async {
                            HarvestHistoryTask(encryptedCid, gameCheckService, harvestHistoryUrl).execute()
                        }.await()
                    }
                }
                launch {
                    if (!ConfigHolder.config?.urls?.getWaterFowlBlinds.isNullOrEmpty()) {
                        customerWaterfowlBlindsResponse =
                            CoroutineScope(Dispatchers.IO).async {
                                getWaterfowlBlindsAsync(encryptedCid)
                            }.await()
                    }
                }
                launch {
                    if (!ConfigHolder.config?.urls?.getCommonTheme.isNullOrEmpty()) {
                        customerTheme = CoroutineScope(Dispatchers.IO).async {
                            GetCommonThemeContinuation(this@LicenseService).run()
                        }.await()
                    }
                }
                launch {
                    if (!ConfigHolder.config?.urls?.getCustomerVehicles.isNullOrEmpty()) {
                        // The event is logged as a success before the vessel fetch runs, so it
                        // records the attempt rather than the outcome. Its cid reads "null" when
                        // no local customer was found.
                        Analytics.logger.logEvent(
                            "user_vehicles_synced",
                            apiClient.context,
                            Pair("Success", "success"),
                            Pair("Error", "none"),
                            Pair("cid", customer?.customerId.toString())
                        )
                        customerVesselsResponse = getAllCustomerVessels2(encryptedCid)
                    }
                }
                // WMA events need the plain customer id from the local profile, so this fetch runs
                // only when that profile was found. Its result is handled inside
                // syncCustomerWmaEventsCoroutine and is not kept here.
                launch {
                    if (!ConfigHolder.config?.urls?.getCustomerWMAEvents.isNullOrEmpty() &&
                        customer != null
                    ) {
                        val wmaService = WMAService(apiService, apiClient)
                        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
                            syncCustomerWmaEventsCoroutine(
                                customer.customerId,
                                wmaService
                            )
                        }
                    }
                }
                launch {
                    if (!ConfigHolder.config?.urls?.getCustomerAwardPermits.isNullOrEmpty()) {
                        customerHuntAwardApplicationsResponse =
                            withContext(Dispatchers.IO) {
                                GetCustomerAwardPermitsContinuation(this@LicenseService, encryptedCid).run()
                            }
                    }
                }
            }
            // join suspends until the parent job and all its children finish, so every response
            // variable below holds its final value.
            job.join()
        }
        Log.i("LicenseService", "Encrypted CID: $encryptedCid")

        var result = false
        // Demographics and licenses are required. If either is missing, or there is no local
        // customer, result stays false, though the later sections are still stored.
        if (customer != null && customerDemographicsResponse != null && customerLicense != null) {
            Log.i("LicenseService", "Successfully get customer data")
            if (harvestHistory?.harvestRecords != null) {
                Log.i("LicenseService", "Saving Harvest History")
                // Fetched harvest records are merged into the list stored under the resource-named
                // key, and HarvestRecordIdComparator decides which records match.
                apiClient.mergeList(apiClient.context.getString(R.string.customerharvesthistory_sharedpreference), harvestHistory?.harvestRecords!!, WmaItemListTypeToken().type, HarvestRecordIdComparator)
            }
            // Demographics are copied into the profile before it is saved, so addOrUpdateCustomer
            // persists them.
            customer.saveCustomerDemographics(customerDemographicsResponse!!)
            result = apiClient.addOrUpdateCustomer(customer) && apiClient.addOrUpdateCustomerLicense(CustomerLicenseData(customerLicense!!))
        }

        // Harvest tags are stored whenever fetched, even when the required checks above failed.
        customerHarvestTagsResponse?.let {
            apiClient.addOrUpdateHarvestTag(it)
        }

        if (customerWaterfowlBlindsResponse != null) {
            customerWaterfowlBlindsResponse?.forEach {
                // Each fetched blind gets the raw cid, not the encrypted one, before merging.
                it.setCustomerID(cid)
            }
            var newWaterfowlBlinds = apiClient.waterfowlBlinds.toMutableList()
            try {
                // A fetched blind equal to a stored one replaces it in place, and the others are
                // appended. For example, stored [A, B] and fetched [B2, C] with B2 == B give [A,
                // B2, C].
                customerWaterfowlBlindsResponse?.forEach { newBlind ->
                    val existingBlindIndex = newWaterfowlBlinds.indexOfFirst { existingBlind ->
                        existingBlind == newBlind
                    }

                    if(existingBlindIndex == -1){
                        newWaterfowlBlinds.add(newBlind)
                    }else{
                        newWaterfowlBlinds[existingBlindIndex] = newBlind
                    }
                }
                // commit writes synchronously. An exception thrown while merging or writing is
                // logged instead of ending the sync.
                apiClient.getPreferences("").edit().putString(
                    "CustomerWaterfowlBlinds",
                    Gson().toJson(newWaterfowlBlinds)
                ).commit() // Store
            } catch (ex: Exception) {
                HashUtils.logException(
                    " Exception in AddOrUpdateWaterfowlBlinds():\n",
                    ex,
                    "DataManager"
                )
            }
        }

        customerTheme?.let {
            // The theme is rewritten only when it differs from the stored one by equals.
            if(apiClient.getCommonTheme() != it){
                apiClient.getPreferences("").edit().putString(
                    "CommonTheme",
                    Gson().toJson(it)
                ).commit()
            }
        }

        customerVesselsResponse?.let {
            var vesselsResponse = apiClient.customerVessels.toMutableList()

            // Vessels match on both id and customerId. Stored vessels absent from the response are
            // kept, and the list is written with apply, which queues the write asynchronously.
            customerVesselsResponse?.vessels?.forEach { newVessel ->
                val existingVessel = vesselsResponse.indexOfFirst {
                    it.id == newVessel.id && it.customerId == newVessel.customerId
                }
                if (existingVessel == -1) {
                    vesselsResponse.add(newVessel)
                } else {
                    vesselsResponse[existingVessel] = newVessel
                }
            }
            val json: String =
                ApiClientFactory.GsonProvider.createGson().toJson(vesselsResponse)
            apiClient.getPreferences("").edit().putString(
                "customerVesselsList",
                json
            ).apply()
        }

        hardcardsResponse?.let { it ->
            if (!it.isEmpty()) {
                // This launch is not joined, so syncLicense can return before the hard card images
                // and the card list are stored.
                coroutineScope.launch(Dispatchers.IO) {
                    val hcis: ArrayList<HardCardImage> = ArrayList()
                    it.getAllHardCards().map { hardCard ->
                        async {
                            // Cards with no type or with either side URL missing are skipped and
                            // get no image entry.
                            if (hardCard.hardCardType == null || hardCard.backSideUrl.isNullOrEmpty() || hardCard.frontSideUrl.isNullOrEmpty()) {
                                return@async
                            }
                            val customerHardCardImages = HardCardImage(
                                hardCard.hardCardType,
                                hardCard.backSideUrl,
                                hardCard.frontSideUrl
                            )
                            // The back image comes from printSideImageUrl and is fetched before
                            // the front one. Both sides of one card download in order, while
                            // different cards download concurrently.
                            customerHardCardImages.setBackSideImage(
                                fetchLicenseImage(customerHardCardImages.printSideImageUrl),
                                apiClient.context
                            )
                            customerHardCardImages.setFrontSideImage(
                                fetchLicenseImage(customerHardCardImages.frontSideImageUrl),
                                apiClient.context
                            )
                            hcis.add(customerHardCardImages)
                        }
                    }.awaitAll()
                    // Image records are saved once every per-card download has finished.
                    apiClient.addOrUpdateHardCardImages(hcis)
                    val hardcardList = apiClient.hardCards.toMutableList()
                    // Replaces the stored entry with the same customer id. With no match, the
                    // response is appended only when its customer id is nonzero, so a response
                    // with customer id 0 and no match is dropped.
                    val existingHardCard = hardCard@ hardcardList.indexOfFirst {
                        it.customer.customerId == hardcardsResponse?.customer?.customerId
                    }
                    if (existingHardCard == -1) {
                        // Check if the customer id is 0
                        if (it.customer.customerId != 0)
                        {
                            hardcardList.add(it)
                        }
                    } else {
                        hardcardList[existingHardCard] = it
                    }
                    val json: String =
                        ApiClientFactory.GsonProvider.createGson().toJson(hardcardList)
                    // The whole updated list is re-serialized and committed under
                    // CustomerHardCardsSharedPref.
                    apiClient.getPreferences("").edit().putString(
                        "CustomerHardCardsSharedPref",
                        json
                    ).commit() // Store
                }
            }
        }

        // Fetched award applications are merged into the stored list, and OrderIdComparator
        // decides which entries match.
        customerHuntAwardApplicationsResponse?.let {
            apiClient.mergeList(apiClient.context.getString(R.string.customerhuntawardapplicationssharedpreferences), it.applications, CustomerHardCardListTypeToken().type, OrderIdComparator)
        }
        Log.i("LicenseService", "End Of Sync")
        return@withContext result;
    }
}
