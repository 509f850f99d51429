package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Each field is a non-null String with placeholder text as its default.
 */
data class ReservationModal(

    @SerializedName("FacilityName")
    var FacilityName:String = "No facility name",
    @SerializedName("CheckInDate")
    var CheckInDate:String = "No check-in date",
    @SerializedName("CheckOutDate")
    var CheckOutDate:String = "No check-out date",
    @SerializedName("SiteNumber")
    var SiteNumber:String = "No site number"
)
