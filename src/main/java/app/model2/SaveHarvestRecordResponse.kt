package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Only customerId is required; the other two may be null.
 */
data class SaveHarvestRecordResponse(
    @b_2(value = "CustomerID")
    val customerId: Int,

    @b_2(value = "ConfirmationNumber")
    val confirmationNumber: String? = null,

    @b_2(value = "tagUnavailable")
    val tagUnavailable: Boolean? = null
) : Serializable
