package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.Serializable

/**
 * The role of the user within the organization to which the privilege applies.
 */
@Serializable(with = PortalPrivilegeRoleSerializer::class)
public sealed class PortalPrivilegeRole(override val encoding: String) : UnknownStringEncodable {
    object Administrator : PortalPrivilegeRole("admin")
    object Publisher : PortalPrivilegeRole("publisher")
    object User : PortalPrivilegeRole("user")
    /**
     * Keeps the unmatched text as its encoding, so an unrecognised role writes back out exactly as
     * it was read.
     */
    public class Unknown(public val unknownState: String) : PortalPrivilegeRole(unknownState)

    /**
     * Only object subclasses enter this map; Unknown is excluded because it has no objectInstance.
     */
    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalPrivilegeRole>() {
        // Maps the encoding of every object subclass to its instance.
        override val decoder: Map<String, PortalPrivilegeRole>
            get() = PortalPrivilegeRole::class.sealedSubclasses.mapNotNull { subclass ->
                subclass.objectInstance?.let { role -> role.encoding to role }
            }.toMap()

        override fun unknownCase(unknownEncoding: String): PortalPrivilegeRole = Unknown(unknownEncoding)
    }
}
