package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable

/**
 * The action a [PortalPrivilege] allows, the third part of a privilege string such as
 * "portal:user:createItem".
 */
public sealed class PortalPrivilegeType(override val encoding: String) : UnknownStringEncodable {
    public object CreateItem : PortalPrivilegeType("createItem")
    public object CreateGroup : PortalPrivilegeType("createGroup")
    public object JoinGroup : PortalPrivilegeType("joinGroup")
    public object ShareToGroup : PortalPrivilegeType("shareToGroup")
    public object ShareToOrg : PortalPrivilegeType("shareToOrg")
    public object ShareToPublic : PortalPrivilegeType("shareToPublic")
    public object ViewOrgItems : PortalPrivilegeType("viewOrgItems")
    public object ViewOrgGroups : PortalPrivilegeType("viewOrgGroups")
    public object ViewOrgUsers : PortalPrivilegeType("viewOrgUsers")

    /**
     * A privilege type this SDK does not know; [unknownState] holds the string the portal gave.
     */
    public class Unknown(public val unknownState: String) : PortalPrivilegeType(unknownState)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalPrivilegeType>() {
        override val decoder: Map<String, PortalPrivilegeType>
            get() = PortalPrivilegeType::class.sealedSubclasses.mapNotNull { subclass ->
                subclass.objectInstance?.let { type -> type.encoding to type }
            }.toMap()

        override fun unknownCase(unknownEncoding: String): PortalPrivilegeType = Unknown(unknownEncoding)
    }
}
