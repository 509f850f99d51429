package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/** The direction of a [PortalItemRelationship]. */
@Serializable(with = PortalItemRelationshipDirectionSerializer::class)
public sealed class PortalItemRelationshipDirection(override val encoding: String) : StringEncodable {

    /** The relationship in the direction as defined in the [PortalItemRelationship]:
     * from origin to destinations. */
    public object Forward: PortalItemRelationshipDirection("forward")

    /** The relationship in the direction as defined in the [PortalItemRelationship]
     * inverted: from destinations to origin. */
    public object Reverse: PortalItemRelationshipDirection("reverse")

    public companion object : SealedClassStringDecoder<PortalItemRelationshipDirection>() {
        /**
         * This getter has no backing field, so the map is rebuilt by reflection on each read.
         */
        override val decoder: Map<String, PortalItemRelationshipDirection>
            get() {
                // Holds only "forward" and "reverse"; any other string has no key in the map.
                return PortalItemRelationshipDirection::class.sealedSubclasses.mapNotNull { it.objectInstance }
                    .map { it.encoding to it }.toMap()
            }
    }
}
