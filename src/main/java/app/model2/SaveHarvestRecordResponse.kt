/*
 * Holds the reply to saving a harvest record: a customer number, plus a confirmation number and
 * tag-unavailable flag that stay null when absent.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SaveHarvestRecordResponse(
    @SerializedName(value = "CustomerID")
    val customerId: Int,

    @SerializedName(value = "ConfirmationNumber")
    val confirmationNumber: String? = null,

    @SerializedName(value = "tagUnavailable")
    val tagUnavailable: Boolean? = null
) : Serializable
