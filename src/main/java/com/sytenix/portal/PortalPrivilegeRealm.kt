/*
 * Models the realm section of a privilege string as singletons with fixed encodings, plus an
 * Unknown case that carries any other text as its encoding. The companion gives its decoder base
 * class a reflection-built map of the known encodings and a factory for the rest.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.Serializable

/**
 * The area of functionality to which the privilege applies.
 */
@Serializable(with = PortalPrivilegeRealmSerializer::class)
public sealed class PortalPrivilegeRealm(override val encoding: String) : UnknownStringEncodable {
    object Portal : PortalPrivilegeRealm("portal")
    object Features : PortalPrivilegeRealm("features")
    object OpenData : PortalPrivilegeRealm("opendata")
    object Premium : PortalPrivilegeRealm("premium")
    object Marketplace : PortalPrivilegeRealm("marketplace")
    /**
     * Unknown is a class, not an object, so objectInstance is null for it and it never enters the
     * decoder map; each instance keeps its own text.
     */
    public class Unknown(public val unknownState: String) : PortalPrivilegeRealm(unknownState)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalPrivilegeRealm>() {
        // Maps the encoding of every object subclass to its instance.
        override val decoder: Map<String, PortalPrivilegeRealm>
            get() = PortalPrivilegeRealm::class.sealedSubclasses.mapNotNull { subclass ->
                subclass.objectInstance?.let { realm -> realm.encoding to realm }
            }.toMap()

        /**
         * Keeps the given text as the encoding, so a privilege holding this realm prints that same
         * text again.
         */
        override fun unknownCase(unknownEncoding: String): PortalPrivilegeRealm = Unknown(unknownEncoding)
    }
}
