/*
 * Gson-mapped response to a customer id lookup. It carries the matching customers or an error code
 * and message, and each field may be null.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCustomerIdResponse(
    @SerializedName("FullSSNRequired")
    val fullSSNRequired: Boolean? = null,
    @SerializedName("customers")
    val customers: List<CustomerInfo>?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("errorMessage")
    val errorMessage: String?
) : Serializable
