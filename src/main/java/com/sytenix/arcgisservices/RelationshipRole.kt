package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreRelationshipRole

/**
 * The relationship role describes the role (origin or destination) of the origin feature
 * of a subtype feature relationship.
 */
public sealed class RelationshipRole(
  internal val coreRelationshipRole: CoreRelationshipRole,
) {

  /**
   * A relationship role in which the owner of the object is the recipient of the given
   * relationship.
   */
  public object Destination : RelationshipRole(CoreRelationshipRole.DESTINATION)

  /**
   * A relationship role in which the owner of the object is the originator of the given
   * relationship.
   */
  public object Origin : RelationshipRole(CoreRelationshipRole.ORIGIN)

  internal object Factory {
    internal fun convertToPublic(coreRelationshipRole: CoreRelationshipRole): RelationshipRole {
      return when (coreRelationshipRole) {
        CoreRelationshipRole.DESTINATION -> Destination
        CoreRelationshipRole.ORIGIN -> Origin
        // UNKNOWN has no public counterpart, so reading RelationshipInfo.role throws
        // IllegalArgumentException for it. Only Destination or Origin is ever returned.
        CoreRelationshipRole.UNKNOWN -> throw IllegalArgumentException("Could not convert " +
          "internal RelationshipRole value to public type.")
      }
    }
  }
}
