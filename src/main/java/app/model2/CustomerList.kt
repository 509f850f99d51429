/*
 * Holds a mutable list of customer profiles and turns it into code-table entries, one per
 * customer, each pairing a readable label with the customer id as its value.
 */
package app.model2

class CustomerList {
    var customerList: MutableList<CustomerProfile> = mutableListOf()

    fun toListCodeTable(): List<CodeTableValue> {
        if (customerList.size < 1)
            return mutableListOf()

        val resultList: MutableList<CodeTableValue> = mutableListOf()
        customerList.forEach { customer ->
            val displayName = if (customer.displayName=="")
                "${customer.firstName} ${customer.lastName}"
            else
                customer.displayName

            // When displayName is empty the label falls back to first and last name, so Ann Lee
            // with id 7 gives label "Ann Lee : 7" and value "7".
            resultList.add(CodeTableValue("$displayName : ${customer.customerId}", customer.customerId.toString()))
        }

        return resultList
    }
}
