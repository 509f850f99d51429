/*
 * Models a portal user role as a sealed set of singletons, each with a fixed string encoding, plus
 * an Unknown case that keeps any other string. The companion builds the encoding lookup by
 * reflection and wraps unmatched strings in Unknown.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PortalUserRoleSerializer::class)
public sealed class PortalUserRole(override val encoding: String) : UnknownStringEncodable {
    
    public object Publisher : PortalUserRole("org_publisher")
    
    public object Admin : PortalUserRole("org_admin")
    
    public object User : PortalUserRole("org_user")
    
    public class Unknown(val unknownState: String) : PortalUserRole(unknownState)
    
    /**
     * The decoder getter has no backing field, so each access rebuilds the map by reflection;
     * Unknown has no objectInstance and is skipped.
     */
    internal companion object : SealedClassStringDecoderWithUnknownEncoding<PortalUserRole>() {
        // Maps the encoding of every object subclass to its instance.
        override val decoder: Map<String, PortalUserRole>
            get() = PortalUserRole::class.sealedSubclasses
                .mapNotNull { subclass -> subclass.objectInstance?.let { it.encoding to it } }
                .toMap()
    
        override fun unknownCase(unknownEncoding: String): PortalUserRole = Unknown(unknownEncoding)
    }
}
