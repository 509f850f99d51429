package app.model2

import java.util.Date
import ma.b_2

/**
 * wmaSignInId has no b_2 key and stays null until assigned after construction.
 */
data class CustomerWMAEvent(
    @b_2("ID") val id: Int,
    @b_2("EventID") val eventId: Int,
    @b_2("CheckInDate") val checkInDate: Date,
    @b_2("CheckOutDate") val checkOutDate: Date?,
    @b_2("GroupLeaderCustomerID") val groupLeaderCustomerId: Int?,
    @b_2("CustomerID") val customerId: Int,
    var wmaSignInId: Int?=null
)
