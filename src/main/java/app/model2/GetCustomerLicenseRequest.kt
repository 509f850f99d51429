/*
 * Gson-mapped request body that carries the customer id as a string.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCustomerLicenseRequest(
    @SerializedName("customerId")
    val customerId: String
) : Serializable
