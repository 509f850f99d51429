/*
 * Holds one license record read through Gson and answers date questions about it. The active date
 * properties swap the primary and secondary date pairs once the primary expiration has passed and
 * a full second pair exists, decided against the current clock on every read. isExpired compares
 * now against the latest known expiration, adding the valid-through date when a config setting
 * enables it, and reports false instead of throwing when anything fails.
 */
package model

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigHolder
import harvest.DateUtils
import java.io.Serializable
import java.util.Date
import com.google.gson.annotations.SerializedName

data class License(
    @SerializedName("description")
    val description: String,
    @SerializedName("licenseNumber")
    val licenseNumber: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("startDate")
    val startDate: Date,
    @SerializedName("expirationDate")
    val expirationDate: Date,
    @SerializedName("startDate2")
    val startDate2: Date? = null,
    @SerializedName("expirationDate2")
    val expirationDate2: Date? = null,
    @SerializedName("displayOnMobile")
    val displayOnMobile: Boolean,
    @SerializedName("productClassID")
    val productClassID: Int,
    @SerializedName("additionalStartDate")
    val additionalStartDate: Date? = null,
    @SerializedName("additionalEndDate")
    val additionalEndDate: Date? = null,
    @SerializedName("orderDate")
    val orderDate: Date? = null,
    @SerializedName("licenseDateTypeID")
    val licenseDateTypeID: Int? = null,
    @SerializedName("placeInLine")
    val placeInLine: Int? = null,
    @SerializedName("phaseParticipantLimit")
    val phaseParticipantLimit: Int? = null,
    @SerializedName("isSuspended")
    val isSuspended: Boolean? = null,
    @SerializedName("validThroughDate")
    val validThroughDate: Date? = null,
    @SerializedName("fulfillmentType")
    val fulfillmentType: String?,
    @SerializedName("specialInstructionMessage")
    val specialInstructionMessage: String?
) : Serializable {
    /**
     * Recomputed on each access, so the result can change over time without the object changing:
     * once expirationDate has passed and both second dates are set, this returns startDate2.
     */
    val activeStartDate: Date?
        get() = if (isUsingSecondDate()) startDate2 else startDate

    val activeExpireDate: Date?
        get() = if (isUsingSecondDate()) expirationDate2 else expirationDate

    /**
     * Mirrors activeExpireDate by giving whichever expiration date is not currently active.
     */
    val activeExpireDate2: Date?
        get() = if (isUsingSecondDate()) expirationDate else expirationDate2


    val activeStartDate2: Date?
        get() = if (isUsingSecondDate()) startDate else startDate2

    /**
     * True only when both second dates are present and the current time is strictly after
     * expirationDate; if either second date is missing, the first pair stays active.
     */
    private fun isUsingSecondDate(): Boolean {
        return startDate2 != null && expirationDate2 != null && Date().after(expirationDate)
    }

    fun hasAdditionalDates(): Boolean {
        return (null != additionalEndDate) && (null != additionalStartDate)
    }

    fun isExpired(): Boolean {
        try {
            // If we are showing valid through license expiration dates
            if (ConfigHolder.settings?.goOutdoorsLicenseSettings?.showValidThroughLicenses == true) {
                // The nested laterDate calls pick the latest of the three dates; if that yields
                // null, the plain check below still runs.
                val testDate =
                    DateUtils.laterDate(DateUtils.laterDate(expirationDate, expirationDate2), validThroughDate)
                if (testDate != null) {
                    return Date().after(testDate)
                }
            }
            val testDate = DateUtils.laterDate(expirationDate, expirationDate2)
            return if (testDate != null) {
                Date().after(testDate)
            } else {
                Date().after(expirationDate)
            }
        } catch (ex: Exception) {
            Log.e(
                License::class.simpleName,
                "Exception Caught on determining of license is expired:\n${ex.stackTraceToString()}"
            )
            FirebaseCrashlytics.getInstance().recordException(ex)
            // Any failure is treated as not expired, after it has been logged and reported to
            // Crashlytics.
            return false
        }
    }


}
