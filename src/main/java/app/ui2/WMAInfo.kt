/*
 * Serializable holder of a customer's WMA event and sign-in state, so it fits in Bundles.
 */
package app.ui2

import java.io.Serializable

data class WMAInfo(
    val customerId: Int,
    val groupLeaderCustomerId: Int? = null,
    val eventState: CheckInStatus,
    val WMAEventID: Int,
    val WMASignInID: Int?,
    val displayName: String,
) : Serializable
