/*
 * Holds the set of service endpoint strings that the app reads from a JSON configuration document,
 * with Gson mapping each JSON key onto one property. The class only carries data: callers
 * deserialize it once and then read the individual addresses from its properties. Because it
 * implements Serializable and every field is a String, a whole instance can be passed around or
 * stored with Java serialization.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Urls (
    @SerializedName("base")  val baseApiUrl: String,
    @SerializedName("bypasslicenselogin")  val onlineLicenseLoginUrl: String,
    @SerializedName("getcustomerlicense")  val getCustomerLicense: String,
    @SerializedName("getformconfiguration")  val getFormConfiguration: String,
    @SerializedName("getcustomerid")  val getCustomerId: String,
    @SerializedName("myreservations")  val myreservations: String,
    @SerializedName("hardcardtypes")  val getHardCardTypes: String,
    @SerializedName("hardcardreport")  val getHardCardReport: String,
    @SerializedName("addbiometrictoken")  val addBiometricToken: String,
    @SerializedName("getlogintoken")  val getLoginToken: String,
    @SerializedName("sendharvestreport")  val saveHarvestRecord: String,
    @SerializedName("customerharvesttags")  val getHarvestTags: String,
    @SerializedName("customerharvestrecords")  val getCustomerHarvestHistory: String,
    @SerializedName("getcustomerdem")  val getCustomerDemographics: String,
    @SerializedName("solarlunar")  val solarLunar: String,
    @SerializedName("soloarlunarapikey")  val solarLunarApiKey: String,
    @SerializedName("tidepredictions") val tidePredicition: String,
    @SerializedName("licenseoidtocid") val getCustomerIdFromOid: String,
    @SerializedName("seasdata") val seaDataUrl : String,
    @SerializedName("keydates") val keyDateUrl : String,
    @SerializedName("birdtraildata") val birdtraildata : String,
    @SerializedName("getWaterfowlLicense") val getWaterFowlBlinds : String,
    @SerializedName("GetCommonTheme")  val getCommonTheme : String,
    @SerializedName("sendimage")  val saveImageUpload : String? = null,
    @SerializedName("gamecheckpassthrough")  val getGameCheckPassThrough : String,
    @SerializedName("licensehomepage")  val licenseHomePage : String? = null,
    @SerializedName("autoRenewSettings")  val autoRenewSettings : String? = null,
    @SerializedName("getBusinessTags")  val getBusinessTags : String? = null,
    @SerializedName("vesselrenewpage")  val vesselRenewPage : String? = null,
    @SerializedName("getcustomervehicles")  val getCustomerVehicles : String? = null,
    @SerializedName("getAllWMAEvents")  val getAllWMAEvents : String,
    @SerializedName("getCustomerWMAEvents")  val getCustomerWMAEvents : String,
    @SerializedName("saveCustomerWMAEvent")  val saveCustomerWMAEvent : String,
    @SerializedName("getCustomerHardCards")  val getCustomerHardCards : String,
    @SerializedName("getCustomerAwardPermits")  val getCustomerAwardPermits : String?,
    @SerializedName("generateCustomerAwardPermit")  val generateCustomerAwardPermit : String?
) : Serializable
