/*
 * Holds one Gson-parsed record whose text and date fields may be null.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * No parameter has a default, so there is no no-argument constructor, and Gson allocates instances
 * without running this one. A missing Int key then reads as 0, and a missing nullable field reads
 * as null.
 */
data class HuntApplication(
    @SerializedName("QuotaHuntAppID")          val quotaHuntAppID: Int,
    @SerializedName("OrderID")              val orderId: Int,
    @SerializedName("CustomerID")           val customerId: Int,
    @SerializedName("DisplayName")          val displayName: String?,
    @SerializedName("EventEndDate")         val eventEndDate: Date?,
    @SerializedName("Season")               val season: String?,
    @SerializedName("SpeciesID")            val speciesID: Int,
    @SerializedName("SpeciesTypeDescription")   val speciesDescription: String?,
    @SerializedName("CategoryDescription")  val categoryDescription: String?,
){
}
