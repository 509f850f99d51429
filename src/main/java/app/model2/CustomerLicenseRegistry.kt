/*
 * Keeps customer license data in a mutable list, open to direct edits.
 */
package app.model2

class CustomerLicenseRegistry {
    var customerLicenseList: MutableList<CustomerLicenseData> = ArrayList()

    /**
     * Scans the list in order and returns the first entry whose id matches, or null when no entry
     * matches.
     */
    fun getCustomerLicensesByCID(customerId:Int):CustomerLicenseData? {
        for(customerLicenseData in customerLicenseList) {
            if(customerLicenseData.customerid == customerId) {
                return customerLicenseData
            }
        }
        return null
    }

}
