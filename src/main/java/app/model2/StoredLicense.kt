/*
 * Holds one saved license record with its label, text and data and its reminder and hard-card
 * flags, mapped to JSON by each annotation's key. Gson matches keys exactly, so changing a key's
 * case changes which JSON property fills the field.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isPrimaryUser is the one mutable field and the only one with a default, false, so it can be set
 * after the record is built.
 */
data class StoredLicense(
        @SerializedName("customerId")
        val customerId: String?,

        @SerializedName("licenseLabel")
        val licenseLabel: String?,

        @SerializedName("licenseText")
        val licenseText: String?,

        @SerializedName("licenseId")
        val licenseId: String?,

        @SerializedName("licenseData")
        val licenseData: String?,

        @SerializedName("ReminderRegistered")
        val ReminderRegistered: Boolean,

        @SerializedName("IsIndividual")
        val IsIndividual: Boolean,

        @SerializedName("HasHardCard")
        val HasHardCard: Boolean,

        @SerializedName("HardCardTypeID")
        val HardCardTypeID: Int?,

        @SerializedName("HardCardDisplayDefault")
        val HardCardDisplayDefault: Boolean,

        @SerializedName("isPrimaryUser")
        var isPrimaryUser: Boolean = false

) : Serializable {
        /**
         * Prints every field in declaration order under the label "StoredLicenseMigration" rather
         * than the class name, so log searches need that label.
         */
        override fun toString(): String {
                return "StoredLicenseMigration(" +
                        "customerId=$customerId, " +
                        "licenseLabel=$licenseLabel, " +
                        "licenseText=$licenseText, " +
                        "licenseId=$licenseId, " +
                        "licenseData=$licenseData, " +
                        "ReminderRegistered=$ReminderRegistered, " +
                        "IsIndividual=$IsIndividual, " +
                        "HasHardCard=$HasHardCard, " +
                        "HardCardTypeID=$HardCardTypeID, " +
                        "HardCardDisplayDefault=$HardCardDisplayDefault, " +
                        "isPrimaryUser=$isPrimaryUser)"
        }
}
