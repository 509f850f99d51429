/*
 * Describes the reply to a customer license lookup as Gson reads it, with each field's JSON key
 * set by its SerializedName annotation.
 */
package app.model2


import model.License
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Keys such as HasHardCard and HardCardTypeID are capitalised unlike the properties; only
 * errorCode and errorMessage may be null.
 */
data class GetCustomerLicenseResponse (
    @SerializedName("customerId")
    val customerId: Int,
    @SerializedName("address")
    val address: String,
    @SerializedName("licenses")
    val licenses: List<License>,
    @SerializedName("HasHardCard")
    val hasHardCard: Boolean,
    @SerializedName("HardCardTypeID")
    val hardCardTypeId: Int,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("errorMessage")
    val errorMessage: String?
): Serializable
