package app.model2

import java.util.Date
import ma.b_2

/**
 * Every field has a default, so it builds with no arguments; birthDate then takes the creation
 * moment.
 */
data class HardCardCustomer (
    @b_2("Name")
    val name: String = "",
    @b_2("BirthDate")
    val birthDate: Date = Date(),
    @b_2("CustomerId")
    val customerId: Int = 0,
    @b_2("Gender")
    val gender: String = "",
    @b_2("Address1")
    val address1: String = "",
    @b_2("Address2")
    val address2: String = "",
    @b_2("City")
    val city: String = "",
    @b_2("State")
    val state: String = "",
    @b_2("Zip")
    val zipCode: String = ""
) {
    /**
     * Only name and id carry over; the id becomes the code as a string.
     */
    fun toCodeTableValue(): CodeTableValue {
        return CodeTableValue(name, customerId.toString())
    }
}
