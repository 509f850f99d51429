package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreRelationshipCardinality

/**
 * RelationshipCardinality describes the cardinality between origin and destination features of a
 * given subtype feature relationship.
 */
public sealed class RelationshipCardinality(
  internal val coreRelationshipCardinality: CoreRelationshipCardinality
) {
  /**
   * It is possible for multiple origin features to be related to multiple destination
   * features and vice versa.
   */
  internal object ManyToMany :
    RelationshipCardinality(CoreRelationshipCardinality.MANYTOMANY)

  /**
   * An origin feature may be related to multiple destination features and several destination
   * features may be related to the same origin feature.
   */
  internal object OneToMany :
    RelationshipCardinality(CoreRelationshipCardinality.ONETOMANY)

  /**
   * An origin feature is related to only one destination feature.
   */
  internal object OneToOne :
    RelationshipCardinality(CoreRelationshipCardinality.ONETOONE)


  internal object Factory {
    internal fun convertToPublic(coreRelationshipCardinality: CoreRelationshipCardinality): RelationshipCardinality {
      // Each core value maps to one shared object. With no else branch, a new core value must get
      // a case here before this compiles.
      return when (coreRelationshipCardinality) {
        CoreRelationshipCardinality.MANYTOMANY -> ManyToMany
        CoreRelationshipCardinality.ONETOMANY -> OneToMany
        CoreRelationshipCardinality.ONETOONE -> OneToOne
        // UNKNOWN has no public counterpart, so reading RelationshipInfo.cardinality throws
        // IllegalArgumentException for it instead of returning a value.
        CoreRelationshipCardinality.UNKNOWN -> throw IllegalArgumentException("Could " +
          "not convert internal RelationshipCardinality value to public type.")
      }
    }
  }
}
