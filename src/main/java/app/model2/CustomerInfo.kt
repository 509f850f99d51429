/*
 * Carries a customer's id and name, whether they are an individual and whether a full SSN is
 * needed, mapped from JSON keys with the same names.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerInfo(
        @SerializedName("customerId")
        val customerId: Int,

        @SerializedName("firstName")
        val firstName: String,

        @SerializedName("lastName")
        val lastName: String,

        @SerializedName("isIndividual")
        val isIndividual: Boolean,

        @SerializedName("fullSSNNeeded")
        val fullSSNNeeded: Boolean
) : Serializable
