package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Only customerId is nullable and mutable, and it starts as null. Being a data-class constructor
 * property, it feeds equals and hashCode, so setting it changes both.
 */
data class GetCustomerWaterfowlBlindsResponse ( @b_2 ("License")             val License             : String,
                                           @b_2 ("StartDate")           val StartDate           : String,
                                           @b_2 ("EndDate")             val EndDate             : String,
                                           @b_2 ("Latitude")            val Latitude            : String,
                                           @b_2 ("Longitude")           val Longitude           : String,
                                           @b_2 ("County")              val County              : String,
                                           @b_2 ("BodyOfWater")         val BodyOfWater         : String,
                                           @b_2 ("LocationDescription") val LocationDescription : String,
                                           @b_2 ("customerId")          var customerId          : String? = null) : Serializable {

    /**
     * Overwrites any earlier value. Do not call it while the instance sits in a hash-based set or
     * map key.
     */
    fun setCustomerID(cid : String) {
        this.customerId = cid
    }

}
