package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringSerializer

/**
 * Writes a [PortalAccess] as its encoding string and reads it back through its decoder.
 */
internal object PortalAccessSerializer : SealedClassStringSerializer<PortalAccess>(PortalAccess)

/**
 * Writes a [PortalGroupSortField] as its encoding string and reads it back through its decoder.
 */
internal object PortalGroupSortFieldSerializer : SealedClassStringSerializer<PortalGroupSortField>(PortalGroupSortField)

/**
 * Writes a [PortalItemRelationshipDirection] as its encoding string and reads it back through its decoder.
 */
internal object PortalItemRelationshipDirectionSerializer : SealedClassStringSerializer<PortalItemRelationshipDirection>(PortalItemRelationshipDirection)

/**
 * Writes a [PortalItemRelationship] as its encoding string and reads it back through its decoder.
 */
internal object PortalItemRelationshipSerializer : SealedClassStringSerializer<PortalItemRelationship>(PortalItemRelationship)

/**
 * Writes a [PortalLoginType] as its encoding string and reads it back through its decoder.
 */
internal object PortalLoginTypeSerializer : SealedClassStringSerializer<PortalLoginType>(PortalLoginType)

/**
 * Writes a [PortalMode] as its encoding string and reads it back through its decoder.
 */
internal object PortalModeSerializer : SealedClassStringSerializer<PortalMode>(PortalMode)

/**
 * Writes a [PortalPrivilegeRealm] as its encoding string and reads it back through its decoder.
 */
internal object PortalPrivilegeRealmSerializer : SealedClassStringSerializer<PortalPrivilegeRealm>(PortalPrivilegeRealm)

/**
 * Writes a [PortalPrivilegeRole] as its encoding string and reads it back through its decoder.
 */
internal object PortalPrivilegeRoleSerializer : SealedClassStringSerializer<PortalPrivilegeRole>(PortalPrivilegeRole)

/**
 * Writes a [PortalPrivilegeSubtype] as its encoding string and reads it back through its decoder.
 */
internal object PortalPrivilegeSubtypeSerializer : SealedClassStringSerializer<PortalPrivilegeSubtype>(PortalPrivilegeSubtype)

/**
 * Writes a [PortalQuerySortOrder] as its encoding string and reads it back through its decoder.
 */
internal object PortalQuerySortOrderSerializer : SealedClassStringSerializer<PortalQuerySortOrder>(PortalQuerySortOrder)

/**
 * Writes a [PortalUserRole] as its encoding string and reads it back through its decoder.
 */
internal object PortalUserRoleSerializer : SealedClassStringSerializer<PortalUserRole>(PortalUserRole)

/**
 * Writes a [SubscriptionState] as its encoding string and reads it back through its decoder.
 */
internal object SubscriptionStateSerializer : SealedClassStringSerializer<SubscriptionState>(SubscriptionState)
