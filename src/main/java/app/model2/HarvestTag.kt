/*
 * Holds one harvest tag as parsed from JSON and turns its nullable fields into labeled display
 * strings. It also decides, against the clock at call time, whether the tag is in season or should
 * be listed. Each formatter returns an empty string when its source field is null, and dates are
 * printed as MM/dd/yyyy through DateUtils.
 */
package app.model2

import config.ConfigHolder
import harvest.DateUtils
import java.io.Serializable
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from SerializedName, so property names can differ, as expireDate reads
 * "ExpirationDate"; offlineSubmitted has no annotation and is matched by its own name.
 */
data class HarvestTag(
    @SerializedName("Id") val id: Int,
    @SerializedName("ConfigurationId") val configurationId: Int?,
    @SerializedName("DateCompleted") val dateCompleted: String?,
    @SerializedName("FormId") val formId: String?,
    @SerializedName("LicenseTypeId") val licenseTypeId: Int,
    @SerializedName("LicenseDescriptionAttribute") val licenseDescriptionAttribute: String?,
    @SerializedName("LicenseNumber") val licenseNumber: String?,
    @SerializedName("SpeciesId") val speciesId: Int?,
    @SerializedName("Notched") var notched: Boolean,
    @SerializedName("NotchedDate") var notchedDate: Date?,
    @SerializedName("SpeciesDescription") val speciesDescription: String?,
    @SerializedName("StartDate") val startDate: Date?,
    @SerializedName("ExpirationDate") val expireDate: Date?,
    @SerializedName("StartDate2") val startDate2: Date?,
    @SerializedName("ExpireDate2") val expireDate2: Date?,
    @SerializedName("IsInvalidated") val isInvalidated: Boolean,
    @SerializedName("ConfirmationNumber") var confirmationNumber: String?,
    @SerializedName("IsExpired") val isExpired: Boolean,
    @SerializedName("TagNumber") val tagNumber: String?,
    @SerializedName("TagDeadline") val tagDeadline: Date?,
    @SerializedName("TagColor") val tagColor: String?,
    @SerializedName("HuntAreaName") val huntAreaName: String?,
    @SerializedName("EventDisplayID") val eventDisplayID: String?,
    @SerializedName("harvestGracePeriod") val harvestGracePeriod: Int = 0,
    var offlineSubmitted: Boolean = false,
    @SerializedName("isSuspended") val isSuspended: Boolean? = null,
    @SerializedName("fulfillmentType") val fulfillmentType: String?,
    @SerializedName("tagDisplayNumber") val tagDisplayNumber: String?
) : Serializable {

    fun getConfirmationNumberFormated() : String {
        confirmationNumber?.let {
            // If the shared config or its title is null, the template prints the word null as the
            // prefix.
            val appText = ConfigHolder.shared?.goOutdoorsGameCheckSettings?.titleConfirmationNumberAll
            return "$appText: $confirmationNumber"
        }
        return ""
    }

    fun getExpireDateFormated(): String {

        // A positive grace period relabels the same date as a due date rather than an expiry.
        val appText = if(harvestGracePeriod > 0) "Due Date: " else "Expires: "

        // The first non-null of tagDeadline, expireDate2 and expireDate is shown, so a set
        // deadline hides both expiry dates.
        if (tagDeadline != null) {
            return "$appText${DateUtils.format(tagDeadline, "MM/dd/yyyy")}"
        }

        if (expireDate2 != null) {
            return "$appText${DateUtils.format(expireDate2, "MM/dd/yyyy")}"
        }

        if (expireDate != null) {
            return "$appText${DateUtils.format(expireDate, "MM/dd/yyyy")}"
        }

        return ""
    }

    // The caller supplies the label, and the date is shown only once notchedDate is set.
    fun getNotchedDateFormated(TagTitle : String) : String {
        notchedDate?.let {
            return "$TagTitle: ${DateUtils.format(it,"MM/dd/yyyy")}"
        }
        return ""
    }

    fun getStartDateFormatted(): String {
        startDate?.let {
            return "Tag Available: ${DateUtils.format(it,"MM/dd/yyyy")}"
        }
        return ""
    }

    fun getTheTagDisplayNumber() : String {
        tagDisplayNumber?.let {
            return "Tag Display Number: $it"
        }
        return ""
    }

    fun getTheTagNumber() : String {
        tagNumber?.let {
            return "Tag Number: $it"
        }
        return ""
    }

    fun isInSeason() : Boolean {

        val today = Date()
        // The earlier of the two start dates
        val effectiveStartDate = startDate?.let { start ->
            startDate2?.let { if (start.before(it)) start else it } ?: start
        }
        if (effectiveStartDate != null && today.after(effectiveStartDate)) {
            // The end is built only when expireDate is non-null, then folded with expireDate2 and
            // tagDeadline through DateUtils.latestDate; a null expireDate yields false.
            val effectiveEndDate = expireDate?.let {
                DateUtils.latestDate(it, expireDate2)
            }?.let {
                DateUtils.latestDate(it, tagDeadline)
            }
            // Both comparisons are strict, so a start or end equal to now does not count.
            return effectiveEndDate != null && Date().before(effectiveEndDate)
        }

        return false
    }

    fun isNotchedOrExpired(config: Config) : Boolean {
        val today = Date()

        // A notched tag is never listed.
        return if(!notched) {
            // The setting left unset counts as true, so an unnotched tag is listed unless
            // showExpiredTags is explicitly false.
            if (config.goOutdoorsGameCheckSettings?.showExpiredTags != false) {
                return true
            }
            // With the setting false, the tag is listed only if any of its three end dates is
            // still in the future.
            if(tagDeadline != null && today.before(tagDeadline)) {
               return true
            }
            if(expireDate2 != null && today.before(expireDate2)) {
                return true
            }

            if(expireDate != null && today.before(expireDate)) {
                return true
            }
            return false
        } else {
            false
        }
    }

    fun isSuspended() : Boolean {
        // A missing isSuspended value is read as not suspended.
        return isSuspended?.let {
            it
        } ?: kotlin.run {
            false
        }
    }

}
