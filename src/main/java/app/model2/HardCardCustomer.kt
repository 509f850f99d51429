/*
 * Models a hard-card customer record read by Gson and reduces it to a code-table entry of name and
 * id.
 */
package app.model2

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an instance can be built with no arguments, and birthDate then
 * holds the moment of construction; the JSON key Address fills address2.
 */
data class HardCardCustomer (
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("BirthDate")
    val birthDate: Date = Date(),
    @SerializedName("CustomerId")
    val customerId: Int = 0,
    @SerializedName("Gender")
    val gender: String = "",
    @SerializedName("Address1")
    val address1: String = "",
    @SerializedName("Address")
    val address2: String = "",
    @SerializedName("City")
    val city: String = "",
    @SerializedName("State")
    val state: String = "",
    @SerializedName("Zip")
    val zipCode: String = ""
) {
    fun toCodeTableValue(): CodeTableValue {
        // The label is the name and the value is the id as text, so id 12 gives "12".
        return CodeTableValue(name, customerId.toString())
    }
}
