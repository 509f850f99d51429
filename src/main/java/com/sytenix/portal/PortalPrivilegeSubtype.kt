/*
 * Models the optional fourth section of a privilege string as singletons with fixed encodings,
 * plus an Unknown case for any other text. The companion supplies its decoder base class with a
 * reflection-built map of known encodings and a factory for unrecognised ones.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.Serializable

/**
 * The specific operation(s) for which the privilege applies.
 */
@Serializable(with = PortalPrivilegeSubtypeSerializer::class)
public sealed class PortalPrivilegeSubtype(override val encoding: String) : UnknownStringEncodable {
    /**
     * None stands for an absent subtype: PortalPrivilege takes it as its default, and its toString
     * drops the fourth section when the subtype equals it.
     */
    object None : PortalPrivilegeSubtype("none")
    object Stored : PortalPrivilegeSubtype("stored")
    object Temporary : PortalPrivilegeSubtype("temporary")
    object ClosestFacility : PortalPrivilegeSubtype("closestfacility")
    object LocationAllocation : PortalPrivilegeSubtype("locationallocation")
    object OptimizedRouting : PortalPrivilegeSubtype("optimizedrouting")
    object OriginDestinationCostMatrix : PortalPrivilegeSubtype("origindestinationcostmatrix")
    object Routing : PortalPrivilegeSubtype("routing")
    object ServiceArea : PortalPrivilegeSubtype("servicearea")
    object VehicleRouting : PortalPrivilegeSubtype("vehiclerouting")
    /**
     * Being a class rather than an object, Unknown is left out of the decoder map and keeps
     * whatever text it was given as its encoding.
     */
    public class Unknown(public val unknownState: String) : PortalPrivilegeSubtype(unknownState)

    /**
     * Reading decoder reflects over the sealed subclasses again each time, for example pairing
     * "routing" with Routing.
     */
    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalPrivilegeSubtype>() {
        // Maps the encoding of every object subclass to its instance.
        override val decoder: Map<String, PortalPrivilegeSubtype>
            get() = PortalPrivilegeSubtype::class.sealedSubclasses.mapNotNull { subclass ->
                subclass.objectInstance?.let { subtype -> subtype.encoding to subtype }
            }.toMap()

        /**
         * The text passed in becomes both unknownState and encoding, so it is written out
         * unchanged.
         */
        override fun unknownCase(unknownEncoding: String): PortalPrivilegeSubtype = Unknown(unknownEncoding)
    }
}
