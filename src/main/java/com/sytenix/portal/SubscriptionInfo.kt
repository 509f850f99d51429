package com.sytenix.portal

import com.sytenix.internal.io.InstantMillisecondsSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The [SubscriptionInfo] contains information regarding a subscription.
 */
@Serializable
internal data class SubscriptionInfo(
    @Serializable(InstantMillisecondsSerializer::class)
    @SerialName("expDate")
    val expiryDate: Instant,
    @Serializable(with = SubscriptionStateSerializer::class)
    val state: SubscriptionState = SubscriptionState.Unknown("")
)
