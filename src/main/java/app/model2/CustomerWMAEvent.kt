package app.model2

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * wmaSignInId has no @SerializedName key and stays null until assigned after construction.
 */
data class CustomerWMAEvent(
    @SerializedName("ID") val id: Int,
    @SerializedName("EventID") val eventId: Int,
    @SerializedName("CheckInDate") val checkInDate: Date,
    @SerializedName("CheckOutDate") val checkOutDate: Date?,
    @SerializedName("GroupLeaderCustomerID") val groupLeaderCustomerId: Int?,
    @SerializedName("CustomerID") val customerId: Int,
    var wmaSignInId: Int?=null
)
