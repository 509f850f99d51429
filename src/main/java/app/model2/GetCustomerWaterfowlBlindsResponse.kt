/*
 * Holds one waterfowl blind record read from JSON by Gson, with every field kept as a string;
 * customerId defaults to null and can be assigned after parsing through setCustomerID.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Dates and coordinates stay as raw text, so any parsing or range checks fall to callers.
 */
data class GetCustomerWaterfowlBlindsResponse ( @SerializedName ("License")             val License             : String,
                                           @SerializedName ("StartDate")           val StartDate           : String,
                                           @SerializedName ("EndDate")             val EndDate             : String,
                                           @SerializedName ("Latitude")            val Latitude            : String,
                                           @SerializedName ("Longitude")           val Longitude           : String,
                                           @SerializedName ("County")              val County              : String,
                                           @SerializedName ("BodyOfWater")         val BodyOfWater         : String,
                                           @SerializedName ("LocationDescription") val LocationDescription : String,
                                           @SerializedName ("customerId")          var customerId          : String? = null) : Serializable {

    /**
     * Because customerId is a constructor property, setting it changes this instance's equals,
     * hashCode and toString results.
     */
    fun setCustomerID(cid : String) {
        this.customerId = cid
    }

}
