package model

import android.util.Log
import b1.a_2
import g9.d_2
import config.ConfigHolder
import harvest.DateUtils
import java.io.Serializable
import java.util.Date
import ma.b_2

data class License(
    @b_2("description")
    val description: String,
    @b_2("licenseNumber")
    val licenseNumber: String,
    @b_2("duration")
    val duration: String,
    @b_2("startDate")
    val startDate: Date,
    @b_2("expirationDate")
    val expirationDate: Date,
    @b_2("startDate2")
    val startDate2: Date? = null,
    @b_2("expirationDate2")
    val expirationDate2: Date? = null,
    @b_2("displayOnMobile")
    val displayOnMobile: Boolean,
    @b_2("productClassID")
    val productClassID: Int,
    @b_2("additionalStartDate")
    val additionalStartDate: Date? = null,
    @b_2("additionalEndDate")
    val additionalEndDate: Date? = null,
    @b_2("orderDate")
    val orderDate: Date? = null,
    @b_2("licenseDateTypeID")
    val licenseDateTypeID: Int? = null,
    @b_2("placeInLine")
    val placeInLine: Int? = null,
    @b_2("phaseParticipantLimit")
    val phaseParticipantLimit: Int? = null,
    @b_2("isSuspended")
    val isSuspended: Boolean? = null,
    @b_2("validThroughDate")
    val validThroughDate: Date? = null,
    @b_2("fulfillmentType")
    val fulfillmentType: String?,
    @b_2("specialInstructionMessage")
    val specialInstructionMessage: String?
) : Serializable {
    val activeStartDate: Date?
        get() = if (isUsingSecondDate()) startDate2 else startDate

    val activeExpireDate: Date?
        get() = if (isUsingSecondDate()) expirationDate2 else expirationDate

    /**
     * This mirrors activeExpireDate. Once the second period is active, it returns the first
     * period's expiration.
     */
    val activeExpireDate2: Date?
        get() = if (isUsingSecondDate()) expirationDate else expirationDate2


    val activeStartDate2: Date?
        get() = if (isUsingSecondDate()) startDate else startDate2

    /**
     * The second period applies only when both of its dates are set and the first expiration has
     * passed. This is checked against the current time on every read.
     */
    private fun isUsingSecondDate(): Boolean {
        return startDate2 != null && expirationDate2 != null && Date().after(expirationDate)
    }

    fun hasAdditionalDates(): Boolean {
        return (null != additionalEndDate) && (null != additionalStartDate)
    }

    /**
     * Any exception is logged and reported, and the license then counts as not expired.
     */
    fun isExpired(): Boolean {
        try {
            // If we are showing valid through license expiration dates
            if (ConfigHolder.settings?.goOutdoorsLicenseSettings?.showValidThroughLicenses == true) {
                val testDate =
                    DateUtils.laterDate(DateUtils.laterDate(expirationDate, expirationDate2), validThroughDate)
                if (testDate != null) {
                    return Date().after(testDate)
                }
            }
            val testDate = DateUtils.laterDate(expirationDate, expirationDate2)
            // If no later date is returned, fall back to the first expiration date.
            return if (testDate != null) {
                Date().after(testDate)
            } else {
                Date().after(expirationDate)
            }
        } catch (ex: Exception) {
            Log.e(
                License::class.simpleName,
                "Exception Caught on determining of license is expired:\n${a_2.q0(ex)}"
            )
            d_2.a().b(ex)
            return false
        }
    }


}
