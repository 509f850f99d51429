/*
 * Gson-mapped reservation summary whose fields hold readable placeholder text instead of null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a key missing from the JSON leaves its placeholder.
 */
data class ReservationModal(

    @SerializedName("FacilityName")
    var facilityName:String = "No facility name",
    @SerializedName("CheckInDate")
    var checkInDate:String = "No check-in date",
    @SerializedName("CheckOutDate")
    var checkOutDate:String = "No check-out date",
    @SerializedName("SiteNumber")
    var siteNumber:String = "No site number"
)
