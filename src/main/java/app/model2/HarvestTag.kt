package app.model2

import ag.ConfigHolder
import harvest.DateUtils
import java.io.Serializable
import java.util.Date
import ma.b_2

data class HarvestTag(
    @b_2("Id") val id: Int,
    @b_2("ConfigurationId") val configurationId: Int?,
    @b_2("DateCompleted") val dateCompleted: String?,
    @b_2("FormId") val formId: String?,
    @b_2("LicenseTypeId") val licenseTypeId: Int,
    @b_2("LicenseDescriptionAttribute") val licenseDescriptionAttribute: String?,
    @b_2("LicenseNumber") val licenseNumber: String?,
    @b_2("SpeciesId") val speciesId: Int?,
    @b_2("Notched") var notched: Boolean,
    @b_2("NotchedDate") var notchedDate: Date?,
    @b_2("SpeciesDescription") val speciesDescription: String?,
    @b_2("StartDate") val startDate: Date?,
    @b_2("ExpirationDate") val expireDate: Date?,
    @b_2("StartDate2") val startDate2: Date?,
    @b_2("ExpireDate2") val expireDate2: Date?,
    @b_2("IsInvalidated") val isInvalidated: Boolean,
    @b_2("ConfirmationNumber") var confirmationNumber: String?,
    @b_2("IsExpired") val isExpired: Boolean,
    @b_2("TagNumber") val tagNumber: String?,
    @b_2("TagDeadline") val tagDeadline: Date?,
    @b_2("TagColor") val tagColor: String?,
    @b_2("HuntAreaName") val huntAreaName: String?,
    @b_2("EventDisplayID") val eventDisplayID: String?,
    @b_2("harvestGracePeriod") val harvestGracePeriod: Int = 0,
    var offlineSubmitted: Boolean = false,
    @b_2("isSuspended") val isSuspended: Boolean? = null,
    @b_2("fulfillmentType") val fulfillmentType: String?,
    @b_2("tagDisplayNumber") val tagDisplayNumber: String?
) : Serializable {

    fun getConfirmationNumberFormated() : String {
        confirmationNumber?.let {
            val appText = ConfigHolder.shared?.goOutdoorsGameCheckSettings?.titleConfirmationNumberAll
            return "$appText: $confirmationNumber"
        }
        return ""
    }

    fun getExpireDateFormated(): String {

        // A positive grace period turns the label into a due date instead of an expiry.
        val appText = if(harvestGracePeriod > 0) "Due Date: " else "Expires: "

        // Only one date is shown, picked in order: tagDeadline, then expireDate2, then expireDate.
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
        // The check is strict, so the exact start instant is not yet in season.
        if (today.after(effectiveStartDate)) {
            // The end date is worked out only when expireDate is set; the latest of it,
            // expireDate2 and tagDeadline is then used.
            val effectiveEndDate = expireDate?.let {
                DateUtils.latestDate(it, expireDate2)
            }?.let {
                DateUtils.latestDate(it, tagDeadline)
            }
            return Date().before(effectiveEndDate)
        }

        return false
    }

    fun isNotchedOrExpired(config: Config) : Boolean {
        val today = Date()

        return if(!notched) {
            // A null setting, or missing settings, is treated the same as true, so every unnotched
            // tag is kept.
            if (config.goOutdoorsGameCheckSettings?.showExpiredTags != false) {
                return true
            }
            // When expired tags are hidden, an unnotched tag stays only while at least one of its
            // end dates is still in the future.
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
            // A notched tag always returns false, whatever its dates.
            false
        }
    }

    fun isSuspended() : Boolean {
        // A missing isSuspended value counts as not suspended.
        return isSuspended?.let {
            it
        } ?: kotlin.run {
            false
        }
    }

}
