package ag

/**
 * The customer whose licence view was last opened; the licence view page reads its id.
 */
object SelectedCustomer {
    var customerId: Int? = null
}
