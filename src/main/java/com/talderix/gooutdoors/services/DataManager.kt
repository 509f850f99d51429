/*
 * Keeps the app's customer, license, form, harvest, WMA and configuration state as JSON strings in
 * private SharedPreferences files. Each file's name is the package name plus a suffix. Every
 * getter re-reads and re-parses its key on each access, so callers get a fresh copy. Changes
 * persist only when a save method writes them back. Most mutators load a list, replace the entry
 * that matches on an id or append it, and then write the whole list back. Customer mutations also
 * touch the primary-user flag, the crash and Braze user identities, WebView cookies and the side
 * menu.
 */
package com.talderix.gooutdoors.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.Pair
import android.webkit.CookieManager
import app.listeners.BrazeUserTracker
import app.model2.AppConfig
import app.model2.Config
import app.model2.CustomerHardCardsResponse
import app.model2.CustomerLicenseData
import app.model2.CustomerLicenseRegistry
import app.model2.CustomerProfile
import app.model2.CustomerList
import app.model2.CustomerWMAEvent
import app.model2.CustomerWmaEventsResponse
import app.model2.GetBusinessTagsResponse
import app.model2.GetCommonThemeResponse
import app.model2.GetCustomerHarvestTagsResponse
import app.model2.GetCustomerWaterfowlBlindsResponse
import app.model2.GetFormConfigurationResponse
import app.model2.HardCardImage
import app.model2.HarvestRecord
import app.model2.KeyDateSignup
import app.model2.HarvestResponseConverter
import app.model2.SaveWMAEventRequest
import app.model2.ValueVector
import app.model2.Vessel
import app.model2.WMAParentEvent
import app.model2.MapMarker
import com.talderix.gooutdoors.MainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iotb.gooutdoorsBHS.R
import util.ExceptionFormatter
import events.EmptyTypeSerializers
import harvest.Analytics
import harvest.DateUtils
import util.HashUtils
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Date

/**
 * Every edit() in this class ends in commit() or apply() within the same expression.
 */
@SuppressLint("CommitPrefEdits")
class DataManager(context: Context, mainActivity: MainActivity?) {
    /**
     * Assigned in the init block further down.
     */
    val context: Context
    /**
     * Nullable, so every side-menu rebuild is skipped when no activity was supplied.
     */
    val mainActivity: MainActivity?


    fun getPrimaryUser(): CustomerProfile? {
        // Any failure while reading or parsing the stored accounts yields null. When several
        // customers are flagged, only the first flagged one is returned.
        try {
            return (customerAccounts).customerList.firstOrNull { it.isPrimaryUser }
        } catch (ex: Exception) {
            Log.e("DataManager", "Exception caught on getPrimaryUser")
        }
        return null
    }

    /**
     * Joins the ids of customers that are not in test mode with commas. For example, 12
     * (production), 34 (test) and 56 (production) give "12,56", and an empty list gives "".
     */
    val activeCustomerIds: String
        get() {
            var activeCustomerIds = ""
            val customerAccounts = customerAccounts
            for (customer in customerAccounts.customerList) {
                if (!customer.isTestMode) activeCustomerIds += customer.customerId.toString() + ","
            }
            // The loop appends a comma after every id, so the trailing one is removed here.
            if (activeCustomerIds.length > 0 && activeCustomerIds.last()==',') activeCustomerIds = activeCustomerIds.dropLast(1)
            return activeCustomerIds
        }

    /**
     * Inserts or replaces the customer matched by customerId, stamps the sync date and writes the
     * whole account list synchronously.
     */
    fun addOrUpdateCustomer(customerInput: CustomerProfile): Boolean {
        val storage = customerAccounts
        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based and nothing is zero-padded, so month index 2 and day 5 give
        // "3/5/" followed by the year.
        val formattedDate = (today[Calendar.MONTH] + 1).toString() + "/" + today[Calendar.DAY_OF_MONTH] + "/" + today[Calendar.YEAR]
        customerInput.lastSyncDate = formattedDate
        try {
            val index = storage.customerList.indexOfFirst { it.customerId == customerInput.customerId }
            // Only new customers take the current Test flag. A replaced customer keeps whatever
            // isTestMode the input object carries.
            if (index == -1) {
                customerInput.isTestMode = broadcastTestMode()
                storage.customerList.add(customerInput)
            } else {
                storage.customerList[index] = customerInput
            }
            val resultTemp = saveCustomerAccounts(storage)
            // Runs after the save, so activeCustomerIds already includes the new customer if it is
            // not in test mode. For a new customer, broadcastTestMode is called twice and logs the
            // mode event each time.
            if (index == -1) EmptyTypeSerializers.logEvent("add_customer", activeCustomerIds, customerInput, broadcastTestMode())
            return resultTemp
        } catch (e: Exception) {
            HashUtils.logException("Exception caught in AddOrUpdateCustomer: ", e, "DataManager")
        }
        return false
    }

    /**
     * One license entry is kept per customerid. An existing entry is replaced wholesale and a new
     * one is appended.
     */
    fun addOrUpdateCustomerLicense(license: CustomerLicenseData): Boolean {
        val licenseStorage = customerLicenses
        try {
            val index = licenseStorage.customerLicenseList.indexOfFirst { it.customerid == license.customerid }
            if (index == -1) {
                licenseStorage.customerLicenseList.add(license)
            } else {
                licenseStorage.customerLicenseList[index] = license
            }

            val sharedPref = getPreferences("")
            // Serialized with the same ApiClientFactory Gson that the customerLicenses getter uses
            // to parse it back.
            val mJsonHelper = ApiClientFactory.GsonProvider.createGson()
            return sharedPref.edit().putString("CustomerLicenses", mJsonHelper.toJson(licenseStorage)).commit()
        } catch (e: Exception) {
            HashUtils.logException("Exception caught in AddOrUpdateCustomerLicenses: ", e, "DataManager")
        }
        return false
    }

    /**
     * Returns an empty list when the key is missing or the stored JSON fails to parse.
     */
    val customerHarvestTags: List<GetCustomerHarvestTagsResponse>
        get() {
            val output = emptyList<GetCustomerHarvestTagsResponse>()
            try {
                val mJsonHelper = Gson()
                val harvestTagsString = getPreferences("").getString("CustomerHarvestTags", "")
                if (harvestTagsString == "") {
                    return output
                }
                return mJsonHelper.fromJson(harvestTagsString, Array<GetCustomerHarvestTagsResponse>::class.java).toList()
            } catch (e: Exception) {
                Log.e("DataManager", "Exception Caught on GetCustomerHarvestTags():\n" + ExceptionFormatter.format(e))
            }
            return output
        }

    /**
     * Keeps one tag response per customerId. Exceptions are swallowed and the commit result is
     * ignored, so a failed write is silent.
     */
    fun addOrUpdateHarvestTag(harvestTag: GetCustomerHarvestTagsResponse) {
        val tags = customerHarvestTags.toMutableList()
        try {
            val index = tags.indexOfFirst { it.customerId == harvestTag.customerId }
            if (index == -1) {
                tags.add(harvestTag)
            } else {
                tags[index] = harvestTag
            }
            val sharedPref = getPreferences("")
            val mJsonHelper = Gson()
            sharedPref.edit().putString("CustomerHarvestTags", mJsonHelper.toJson(tags)).commit()
        } catch (_: Exception) {
        }
    }

    fun findCustomerById(customerId: Int): CustomerProfile? {
        val customerAccounts = customerAccounts
        return customerAccounts.customerList.firstOrNull { it.customerId == customerId }
    }

    fun findGameCheckForm(formId: Int?): GetFormConfigurationResponse? {
        // A null formId also matches any stored form whose formInformation, formType or formID is
        // null.
        return gameCheckForms.firstOrNull { it.formInformation?.formType?.formID == formId }
    }

    fun findHardCardByCustomerId(customerId: Int): CustomerHardCardsResponse? {
        return hardCards.firstOrNull { it.customer.customerId == customerId }
    }

    /**
     * Returns a theme built with "NONE" when nothing has been stored yet.
     */
    fun getCommonTheme(): GetCommonThemeResponse {
        val sharedPref = getPreferences("")
        val mJsonHelper = Gson()
        val json = sharedPref.getString("CommonTheme", "")
        return if (json == "") GetCommonThemeResponse("NONE") else mJsonHelper.fromJson(json, GetCommonThemeResponse::class.java)
    }

    /**
     * Each access parses a new CustomerList. Changes to it are lost unless passed to
     * saveCustomerAccounts.
     */
    val customerAccounts: CustomerList
        get() {
            val mJsonHelper = Gson()
            val list = getPreferences("").getString("CustomerAccounts", "")
            return if (list == "") {
                CustomerList()
            } else {
                mJsonHelper.fromJson(list, CustomerList::class.java)
            }
        }

    val customerLicenses: CustomerLicenseRegistry
        get() {
            val sharedPref = getPreferences("")
            val json = sharedPref.getString("CustomerLicenses", "")
            return if (json == "") {
                CustomerLicenseRegistry()
            } else {
                ApiClientFactory.GsonProvider.createGson().fromJson(json, CustomerLicenseRegistry::class.java)
            }
        }

    /**
     * An unknown id gives index -1, so the lookup throws and the exception is logged. In that case
     * nothing is removed.
     */
    fun deleteCustomer(customerId: Int) {
        try {
            val customerAccounts = customerAccounts
            val index = customerAccounts.customerList.indexOfFirst { it.customerId == customerId }
            val removedUser: CustomerProfile = customerAccounts.customerList[index]
            customerAccounts.customerList.removeAt(index)
            // Saved before logging, so the removed customer no longer appears in
            // activeCustomerIds.
            saveCustomerAccounts(customerAccounts)
            if (removedUser.isPrimaryUser) {
                // Clears the crash-reporting user id when the primary user is removed.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("")
            }
            EmptyTypeSerializers.logEvent("remove_customer", activeCustomerIds, removedUser, broadcastTestMode())
            mainActivity?.buildSideMenu()
            // Last step: drops every harvest-history record belonging to the removed customer.
            removeHarvestHistoryIf { it.customerId == customerId }
        } catch (ex: Exception) {
            HashUtils.logException("Exception caught on deleteUser(): ", ex, "DataManager")
        }
    }

    /**
     * Stored in the "gamecheck" preferences file, not the default one.
     */
    val gameCheckForms: List<GetFormConfigurationResponse>
        get() {
            val mJsonHelper = Gson()
            val json = getPreferences("gamecheck").getString("GameCheckForms", "")
            return if (json == "") {
                emptyList()
            } else {
                mJsonHelper.fromJson(json, Array<GetFormConfigurationResponse>::class.java).toList()
            }
        }

    /**
     * Read from the "SD" preferences file. Returns a default-constructed KeyDateSignup when
     * nothing is stored.
     */
    val keyDatePreferences: KeyDateSignup
        get() {
            val mJsonHelper = Gson()
            val keyDatePrefString = getPreferences("SD").getString("KeyDatePreferences", "")
            return if (keyDatePrefString == "") {
                KeyDateSignup()
            } else {
                mJsonHelper.fromJson(keyDatePrefString, KeyDateSignup::class.java)
            }
        }

    val offlineFormSubmissions: List<HarvestResponseConverter>
        get() {
            val mJsonHelper = Gson()
            val json = getPreferences("gamecheck").getString("OfflineFormSubmission", "")
            return if (json == "") {
                emptyList()
            } else {
                mJsonHelper.fromJson(json, Array<HarvestResponseConverter>::class.java).toList()
            }
        }

    val waterfowlBlinds: List<GetCustomerWaterfowlBlindsResponse>
        get() {
            val mJsonHelper = Gson()
            val json = getPreferences("").getString("CustomerWaterfowlBlinds", "")
            return if (json == "") {
                emptyList()
            } else {
                mJsonHelper.fromJson(json, Array<GetCustomerWaterfowlBlindsResponse>::class.java).toList()
            }
        }

    /**
     * Returns false when no form matches. Otherwise the form is active when it has no inactive
     * date or the current time is still before that date, parsed with the pattern shown.
     */
    fun isFormActive(formId: Int?): Boolean {
        val form = findGameCheckForm(formId)
        form?.let {
            val inactiveDate = it.formInformation?.formType?.inactiveDate
            return inactiveDate == null || Date().before(DateUtils.parse(inactiveDate, "yyyy-MM-dd'T'HH:mm:ss"))
        }
        return false
    }

    fun getPreferences(key: String): SharedPreferences {
        // For example, key "gamecheck" opens "<package>_gamecheck", and the empty key opens
        // "<package>_".
        return context.getSharedPreferences(context.packageName + "_" + key, Context.MODE_PRIVATE)
    }

    val waypointPins: List<MapMarker>
        get() {
            val mJsonHelper = Gson()
            val json = getPreferences("").getString("WaypointPins", "")
            return if (json == "") {
                emptyList()
            } else {
                mJsonHelper.fromJson(json, Array<MapMarker>::class.java).toList()
            }
        }

    /**
     * Uses commit(), so the write is synchronous and the return value reports whether it
     * succeeded.
     */
    fun saveCustomerAccounts(customerList: CustomerList): Boolean {
        return getPreferences("").edit().putString("CustomerAccounts", Gson().toJson(customerList)).commit()
    }

    fun saveGameCheckForms(gameCheckFormList: List<GetFormConfigurationResponse>): Boolean {
        return getPreferences("gamecheck").edit().putString("GameCheckForms", Gson().toJson(gameCheckFormList)).commit()
    }

    fun saveOfflineFormSubmissions(formList: List<HarvestResponseConverter>): Boolean {
        return getPreferences("gamecheck").edit().putString("OfflineFormSubmission", Gson().toJson(formList)).commit()
    }

    fun saveWaypointPins(waypointList: List<MapMarker>): Boolean {
        return getPreferences("").edit().putString("WaypointPins", Gson().toJson(waypointList)).commit()
    }

    /**
     * An unknown customerId changes nothing except the side-menu rebuild.
     */
    fun setPrimaryUser2(customerId: Int, token: ValueVector?) {
        val context = context
        try {
            val storage = customerAccounts
            val index = storage.customerList.indexOfFirst { it.customerId == customerId }
            if (index != -1) {
                // Clears every customer's flag and token first, so only the selected customer
                // carries the primary flag and the token.
                for (customer in storage.customerList) {
                    customer.isPrimaryUser = false
                    customer.token = null
                }
                storage.customerList[index].isPrimaryUser = true
                storage.customerList[index].token = token
                saveCustomerAccounts(storage)
                EmptyTypeSerializers.logEvent("PrimarySetUser", activeCustomerIds, storage.customerList[index], broadcastTestMode())
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(storage.customerList[index].customerId.toString())

                // Session cookies are removed and flushed, so the web views start without the
                // previous user's session.
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeSessionCookies(null)
                cookieManager.flush()

                val braze = com.braze.Braze.getInstance(context)
                val id = storage.customerList[index].customerId.toString()
                // Braze is switched to the new primary customer's id. Key-date tracking follows
                // only when those preferences are initialized.
                braze.changeUser(id)

                val keyDateSignup = keyDatePreferences
                if (keyDateSignup.isInitialized()) {
                    BrazeUserTracker.trackUser(keyDateSignup, storage.customerList[index], broadcastTestMode(), context)
                }
            }
            mainActivity?.buildSideMenu()
        } catch (ex: Exception) {
            HashUtils.logException("Exception caught on setPrimaryUser(): ", ex, "DataManager")
        }
    }

    /**
     * Logs the current mode to analytics on every call and returns the "Test" flag. Any caller
     * that only needs the flag still emits the event.
     */
    fun broadcastTestMode(): Boolean {
        val sharedPref = getPreferences("")
        if (sharedPref.getBoolean("Test", false)) {
            Analytics.logEvent("system_mode_changed", context, Pair("value", "testMode"))
        } else {
            Analytics.logEvent("system_mode_changed", context, Pair("value", "prodMode"))
        }
        return sharedPref.getBoolean("Test", false)
    }

    /**
     * The "[]" default makes a missing key parse to an empty list. The TypeToken subclass supplies
     * the generic List type that Gson needs.
     */
    val hardCards: List<CustomerHardCardsResponse>
        get() {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            val hardcardType = HardCardsType().type
            val json = getPreferences("").getString("CustomerHardCardsSharedPref", "[]")
            return mGson.fromJson(json, hardcardType)
        }

    val hardCardImages: List<HardCardImage>
        get() {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            val hardcardImageType = HardCardImagesType().type
            val json = getPreferences("").getString("CustomerHardCardImagesSharedPref", "[]")
            return mGson.fromJson(json, hardcardImageType)
        }

    val customerWmaEvents: List<CustomerWMAEvent>
        get() {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            val customerWmaEventType = CustomerWmaEventsType().type
            val json = getPreferences("").getString("CustomerWmaEventsList", "[]")
            return mGson.fromJson(json, customerWmaEventType)
        }

    val wmaEvents: List<WMAParentEvent>
        get() {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            val wmaEventsType = WmaEventsType().type
            val json = getPreferences("").getString("wmaEventsList", "[]")
            return mGson.fromJson(json, wmaEventsType)
        }

    /**
     * Merges the incoming events by id: existing ones are replaced and new ones appended. apply()
     * writes asynchronously, although later reads see the change at once.
     */
    fun addOrUpdateWmaEvents(wmaEvents: CustomerWmaEventsResponse) {
        val customerWmaEvents = customerWmaEvents.toMutableList()

        for (wmaEvent in wmaEvents.events) {
            val index = customerWmaEvents.indexOfFirst { it.id== wmaEvent.id }
            if (index == -1) {
                customerWmaEvents.add(wmaEvent)
            } else {
                customerWmaEvents[index]= wmaEvent
            }
        }
        val mGson = ApiClientFactory.GsonProvider.createGson()
        getPreferences("").edit().putString("CustomerWmaEventsList", mGson.toJson(customerWmaEvents)).apply()
    }

    // The start-up form sync and the WMA form sync run at once: one merge at a time, so neither write drops the other's forms.
    fun addOrUpdateGameCheckForms(dgcForms: List<GetFormConfigurationResponse?>) { synchronized(DataManager::class.java) {
        // Read inside the lock. The lock is the class object, so it holds across all DataManager
        // instances. Writers that call saveGameCheckForms directly do not take it.
        var gameCheckForms =  this.gameCheckForms.toMutableList()
        try {
            for (form in dgcForms) {
                // Null forms are skipped. A form whose formID chain is null replaces the first
                // stored form whose chain is also null.
                val index = gameCheckForms.indexOfFirst() { it.formInformation?.formType?.formID== form?.formInformation?.formType?.formID }
                if (index == -1) {
                    if (form != null) gameCheckForms.add(form)
                } else if (form != null) {
                    gameCheckForms[index] = form
                }
            }
        } catch (ex: Exception) {
            HashUtils.logException("Exception caught on AddOrUpdateGameCheckForms: ", ex, "DataManager")
        }
        Log.e ("DataManager", "${dgcForms.size} forms being added")
        // Runs even if the loop threw, so whatever was merged before the exception is still saved.
        saveGameCheckForms(gameCheckForms)
        Log.e ("DataManager","${dgcForms.size} forms added")
    } }

    /**
     * Merges image entries by id. An incoming image replaces the stored one with the same id, and
     * unmatched images are appended.
     */
    fun addOrUpdateHardCardImages(hardcardImage: List<HardCardImage>) {
        val hardCardImages = hardCardImages.toMutableList()
        for (image in hardcardImage) {
            val index = hardCardImages.indexOfFirst { it.id== image.id }
            if (index == -1) hardCardImages.add(image) else hardCardImages[index]= image
        }

        val mGson = ApiClientFactory.GsonProvider.createGson()
        Log.i("yeet", hardCardImages.toString())
        getPreferences("").edit().putString("CustomerHardCardImagesSharedPref", mGson.toJson(hardCardImages)).apply()
    }

    /**
     * The getter returns null when the stored JSON cannot be parsed into a map.
     */
    var swineTransportForm: Map<String,Any>?
        get() {
            try {
                return Gson().fromJson<Map<String, Any>>(
                    getPreferences("").getString("SwineTransportForm", ""),
                    SwineTransportFormType().type
                ) as Map<String,Any>?
            } catch (e: Exception) {
                Log.e("DataManager", "Error on Retrieving SwineTransportForm")
            }
            return null
        }
        set(mapData) {
            // A null value is stored as an empty JSON object, so later reads return an empty map
            // instead of failing.
            getPreferences("").edit().putString("SwineTransportForm", Gson().toJson(mapData ?: emptyMap<String, Any?>())).apply()
        }

    class SwineTransportFormType : TypeToken<Map<String,Any>>() {}

    /**
     * The preference key comes from a string resource, so this getter and removeHarvestHistoryIf
     * address the same stored list.
     */
    val customerHarvestHistory: List<HarvestRecord>
        get() {
            val customerHarvestHistorySharedPreference = context.getString(R.string.customerharvesthistory_sharedpreference)
            val customerHarvestType = CustomerHarvestHistoryType().type

            return loadList(customerHarvestHistorySharedPreference, customerHarvestType)
        }

    // Utility method that we can reuse
    fun<T : Any> loadList(key: String, type: Type): List<T> {
        // A missing key reads as "[]" and so parses to an empty list. The cast to List<T> is
        // unchecked, so type must describe a List of T.
        val mGson = ApiClientFactory.GsonProvider.createGson()
        val json = getPreferences("").getString(key, "[]")
        return mGson.fromJson<List<T>>(json, type)
    }

    // Replaces stored items matched by the predicate and appends the others
    fun<T : Any> mergeList(key: String, listToMerge: List<T>, type: Type, predicate: (target: T, merged: T) -> Boolean) {
        // The predicate receives the stored item first and the incoming item second. Because
        // incoming items are appended during the loop, later duplicates replace earlier ones. For
        // example, stored [A1] merged by id with [A2, B1, B2] becomes [A2, B2].
        val mergedList = loadList<T>(key, type).toMutableList()
        for (target in listToMerge) {
            val index = mergedList.indexOfFirst { predicate(it, target) }
            if (index == -1) {
                mergedList.add(target)
            } else {
                mergedList[index] = target
            }
        }

        val mGson = ApiClientFactory.GsonProvider.createGson()
        getPreferences("").edit().putString(key, mGson.toJson(mergedList)).apply()
    }

    /**
     * Loads the history, drops each record the predicate accepts and writes the rest back under
     * the same key.
     */
    fun removeHarvestHistoryIf(predicate: (target: HarvestRecord) -> Boolean) {
        val customerHarvestHistorySharedPreference = context.getString(R.string.customerharvesthistory_sharedpreference)
        val customerHarvestType = HarvestHistoryType().type

        val currentList = loadList<HarvestRecord>(customerHarvestHistorySharedPreference, customerHarvestType).toMutableList()
        currentList.removeIf(predicate)

        val mGson = ApiClientFactory.GsonProvider.createGson()
        getPreferences("").edit().putString(customerHarvestHistorySharedPreference, mGson.toJson(currentList)).apply()
    }

    /**
     * Describes the same List<HarvestRecord> type as CustomerHarvestHistoryType. This one is used
     * for removal, the other by the getter.
     */
    class HarvestHistoryType : TypeToken<List<HarvestRecord>>() {}

    class CustomerHarvestHistoryType : TypeToken<List<HarvestRecord>>() {}

    class CustomerWmaEventsType : TypeToken<List<CustomerWMAEvent>>()

    class HardCardsType : TypeToken<List<CustomerHardCardsResponse>>() {}

    class HardCardImagesType : TypeToken<List<HardCardImage>>() {}

    class WmaEventsType : TypeToken<List<WMAParentEvent>>() {}

    class CustomerVesselsType : TypeToken<List<Vessel>>() {}

    class OfflineWmaSubmissionsType : TypeToken<List<SaveWMAEventRequest>>() {}

    /**
     * Returns an empty list when no vessels have been stored.
     */
    val customerVessels: List<Vessel>
        get() {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            val customerVesselsType = CustomerVesselsType().type
            val json = getPreferences("").getString("customerVesselsList", "[]")
            return mGson.fromJson(json, customerVesselsType)
        }

    /**
     * The setter replaces the whole stored list. It uses apply(), so the disk write happens
     * asynchronously.
     */
    var offlineWmaSubmissions: List<SaveWMAEventRequest>
        get() {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            val offlineWmaSubmissionsType = OfflineWmaSubmissionsType().type
            val json = getPreferences("").getString("offlineWmaSubmissionList", "[]")
            return mGson.fromJson(json, offlineWmaSubmissionsType)
        }
        set(value) {
            val mGson = ApiClientFactory.GsonProvider.createGson()
            getPreferences("").edit().putString("offlineWmaSubmissionList", mGson.toJson(value)).apply()
        }

    /**
     * Runs after the property initializers. No property above reads context or mainActivity during
     * construction.
     */
    init {
        this.context = context
        this.mainActivity = mainActivity
    }

    /**
     * Serialization or write failures are swallowed. A null response is stored as the JSON literal
     * null.
     */
    fun setBusinessTagsResponse(businessTags: GetBusinessTagsResponse?) {
        val mGson = ApiClientFactory.GsonProvider.createGson()
        try {
            getPreferences("").edit().putString("businessTagsResponse", mGson.toJson(businessTags)).apply()
        } catch (e: Exception) {}
    }

    /**
     * When nothing is stored, the default is a serialized AppConfig wrapping a new Config, so the
     * result's config is non-null. getConfig differs here because its default is "{}".
     */
    fun getOnlineConf(): AppConfig {
        val mGson = ApiClientFactory.GsonProvider.createGson()
        return mGson.fromJson(getPreferences("conf").getString("OnlineConf",
            mGson.toJson(AppConfig(Config()))), AppConfig::class.java)
    }

    /**
     * The configuration last loaded from the remote store; its config is null when none was
     * stored.
     */
    fun getConfig(): AppConfig {
        return ApiClientFactory.GsonProvider.createGson().fromJson(getPreferences("conf").getString("OnlineConf", "{}"), AppConfig::class.java)
    }

    /** Whether the hidden test mode is on (the "Test" flag). */
    fun isDevelopmentModeEnabled(): Boolean {
        return getPreferences("").getBoolean("Test", false)
    }

    /** Same as isDevelopmentModeEnabled. */
    fun isTestMode(): Boolean = isDevelopmentModeEnabled()

    fun saveSwineTransportStarted(isStarted: Boolean){
        getPreferences("").edit().putBoolean("SwineTransportStarted", isStarted).apply()
    }

    fun getSwineTransportStarted(): Boolean{
        return getPreferences("").getBoolean("SwineTransportStarted", false)
    }

    /**
     * Appends the wrapped map without checking for duplicates and saves the list with a
     * synchronous commit.
     */
    fun addOfflineFormSubmission(formObject: LinkedHashMap<String, Any>) {
        val forms = offlineFormSubmissions.toMutableList()
        forms.add(
            HarvestResponseConverter(formObject)
        )
        saveOfflineFormSubmissions(forms)
    }
}
