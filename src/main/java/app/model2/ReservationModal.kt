package app.model2

import ma.b_2

/**
 * Each field is a non-null String with placeholder text as its default.
 */
data class ReservationModal(

    @b_2("FacilityName")
    var FacilityName:String = "No facility name",
    @b_2("CheckInDate")
    var CheckInDate:String = "No check-in date",
    @b_2("CheckOutDate")
    var CheckOutDate:String = "No check-out date",
    @b_2("SiteNumber")
    var SiteNumber:String = "No site number"
)
