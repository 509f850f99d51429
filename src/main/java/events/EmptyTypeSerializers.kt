package events

import harvest.Analytics

/**
 * Customer events (a customer added, removed or made primary): tracked with the stored customers'
 * ids, the customer profile concerned and the test-mode flag.
 */
object EmptyTypeSerializers {
    @JvmStatic
    fun logEvent(event: String, activeCustomerIds: String, customer: Any, isTestMode: Boolean) {
        Analytics.track(event, linkedMapOf("customer_ids" to activeCustomerIds, "customer" to customer,
            "test_mode" to isTestMode))
    }
}
