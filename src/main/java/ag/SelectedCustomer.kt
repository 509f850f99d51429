package ag

/**
 * The customer whose licences the licence view page shows: set when a customer is picked in the
 * licence list, read when that page is opened by name.
 */
object SelectedCustomer {
    var customerId: Int? = null
}
