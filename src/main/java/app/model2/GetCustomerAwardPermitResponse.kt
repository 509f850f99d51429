/*
 * Gson-mapped response whose hunt applications are read from the "HuntApps" JSON key.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetCustomerAwardPermitResponse (
    @SerializedName("HuntApps")
    val applications: List<HuntApplication>)
