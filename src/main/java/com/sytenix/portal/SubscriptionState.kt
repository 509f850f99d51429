package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * [SubscriptionState] is a sealed class of possible [SubscriptionInfo] states.
 */
@Serializable(with = SubscriptionStateSerializer::class)
internal sealed class SubscriptionState(override val encoding: String) : UnknownStringEncodable {
    /**
     * Represents that the subscription is still active.
     */
    object Active : SubscriptionState("active")

    /**
     * Represents that the subscription has been cancelled.
     */
    object Canceled : SubscriptionState("cancelled")

    /**
     * Represents that the subscription has been deleted.
     */
    object Deleted : SubscriptionState("deleted")

    /**
     * Represents that the subscription has expired.
     */
    object Expired : SubscriptionState("expired")

    /**
     * Represents that the subscription has been restricted.
     */
    object Restricted : SubscriptionState("restricted")

    /**
     * Represents that the subscription has been suspended.
     */
    object Suspended : SubscriptionState("suspended")

    /**
     * A [SubscriptionState] for unknown states (including the empty string).
     *
     * @param unknownState the corresponding unknown state
     */
    class Unknown(
        val unknownState: String
    ) : SubscriptionState(unknownState)

    /**
     * The decoder map is rebuilt by reflection on every access, and Unknown is excluded because
     * only objects have an object instance. Matching is exact, so Canceled is read only from
     * "cancelled".
     */
    companion object : SealedClassStringDecoderWithUnknownEncoding<SubscriptionState>() {
        // Maps the encoding of every object subclass to its instance.
        override val decoder: Map<String, SubscriptionState>
            get() = SubscriptionState::class.sealedSubclasses
                .mapNotNull { subclass -> subclass.objectInstance?.let { it.encoding to it } }
                .toMap()


        /**
         * Any text with no matching object, including the empty string, becomes Unknown holding
         * that text. SubscriptionInfo defaults a missing state to Unknown("").
         */
        override fun unknownCase(unknownEncoding: String): SubscriptionState {
            return Unknown(unknownEncoding)
        }
    }
}
