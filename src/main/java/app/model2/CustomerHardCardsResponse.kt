/*
 * Holds one customer and that customer's license and vessel hard cards, mapped from JSON keys
 * through Gson, with helpers to merge both card lists and to test for an empty response.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CustomerHardCardsResponse(
    @SerializedName("Customer")
    val customer: HardCardCustomer = HardCardCustomer(),

    @SerializedName("LicenseHardCards")
    val licenseHardCards: List<HardCard> = listOf(),

    @SerializedName("VesselHardCards")
    val vesselHardCards: List<HardCard> = listOf(),
) {

    /**
     * Builds a new list with vessel cards first and license cards after; for example, 2 vessel
     * cards and 1 license card give 3 items, with the vessel cards at indexes 0 and 1.
     */
    fun getAllHardCards(): List<HardCard> {
        val newList = mutableListOf<HardCard>()
        newList.addAll(vesselHardCards)
        newList.addAll(licenseHardCards)
        return newList
    }

    fun isEmpty(): Boolean {
        // Only the customer is compared, using its equals against a default-constructed
        // HardCardCustomer; the card lists do not affect the result.
        return customer == HardCardCustomer()
    }

    override fun toString(): String {
        return "GetCustomerHardCardsResponse(customer=$customer, licenseHardCards=$licenseHardCards, vesselHardCards=$vesselHardCards)"
    }
}
