/*
 * Holds one customer's licenses along with address and hard-card fields, and computes filtered
 * license views each time one is read. It can start empty or be filled from a
 * GetCustomerLicenseResponse. activeLicenses keeps licenses that are not expired and are shown on
 * mobile. activeNonWaterfowlLicenses and LEQs narrow that set by product class, and nonLEQLicenses
 * removes the LEQs from the full license list.
 */
package app.model2


import model.License
class CustomerLicenseData {
    var customerid: Int = 0
    var licenses: List<License> = emptyList()
    var address: String? = ""
    var hasHardCard: Boolean = false
    var hardCardTypeId: Int = 0
    var licenseLabel: String? = null
    private val waterFowlBlindsProductID = 25
    private val LEQProductClassID = 16

    constructor() {
        licenses = emptyList()
    }

    /**
     * Copies each response field across; licenseLabel is not set here, so it stays null.
     */
    constructor(response: GetCustomerLicenseResponse) {
        licenses = emptyList()
        customerid = response.customerId
        licenses = response.licenses
        address = response.address
        hasHardCard = response.hasHardCard
        hardCardTypeId = response.hardCardTypeId
    }

    val activeLicenses: List<License>
        get() = licenses.filter { !it.isExpired() && it.displayOnMobile }

    val activeNonWaterfowlLicenses: List<License>
        get() = activeLicenses.filter { it.productClassID != waterFowlBlindsProductID }

    val LEQs: List<License>
        get() = licenses.filter {
            it.productClassID == LEQProductClassID && !it.isExpired() && it.displayOnMobile
        }

    val nonLEQLicenses: List<License>
        get() {
            // Matching uses License's equals, so any license equal to an LEQ is removed too.
            val leqs = LEQs.toSet()
            // With no LEQs, a copy of every license is returned, including expired and hidden
            // ones.
            if (leqs.isEmpty()) {
                return licenses.toList()
            }

            val filtered = mutableListOf<License>()
            for (license in licenses) {
                if (!leqs.contains(license)) {
                    filtered += license
                }
            }
            return filtered
        }
}
