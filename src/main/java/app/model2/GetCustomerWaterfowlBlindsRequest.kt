package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Asks for a customer's waterfowl blinds by the encrypted customer id. */
data class GetCustomerWaterfowlBlindsRequest(
    @SerializedName("customerId") val customerId: String
) : Serializable
