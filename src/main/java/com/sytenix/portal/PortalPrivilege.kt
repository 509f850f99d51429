package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Represents a privilege string. These strings can contain up to four sections:
 * the realm, role, type and subtype sections, each denoted by a colon (':') between
 * them. The realm, role and type sections are all mandatory, while the subtype section
 * is optional.
 * e.g:
 * portal:admin:params
 * portal:admin:params:routing
 * features:user:data
 */
@Serializable(with = PortalPrivilegeSerializer::class)
public class PortalPrivilege(
    public val realm: PortalPrivilegeRealm,
    public val role: PortalPrivilegeRole,
    public val type: PortalPrivilegeType,
    public val subtype: PortalPrivilegeSubtype = PortalPrivilegeSubtype.None
) {
    /**
     * A None subtype is left out, so "portal:admin:params" stays three sections rather than
     * gaining ":none".
     */
    override fun toString(): String {
        return if (subtype != PortalPrivilegeSubtype.None)
            "${realm.encoding}:${role.encoding}:${type.encoding}:${subtype.encoding}"
        else
            "${realm.encoding}:${role.encoding}:${type.encoding}"
    }

    public companion object
}
