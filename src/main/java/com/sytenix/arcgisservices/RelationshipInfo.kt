package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreRelationshipInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The relationship info.
 */
class RelationshipInfo internal constructor(
  internal val coreRelationshipInfo: CoreRelationshipInfo
) {

  /**
   * The relationship cardinality.
   */
  val cardinality: RelationshipCardinality
    get() = RelationshipCardinality.Factory.convertToPublic(coreRelationshipInfo.cardinality)


  /**
   * The integer ID of the relationship.
   */
  @Suppress("unused")
  val id: Long
    get() = coreRelationshipInfo.id

  /**
   * The key (primary key) field in the origin layer.
   *
   * The [isComposite] is TRUE when it is a composite relationship.
   */
  val keyField: String
    get() = coreRelationshipInfo.keyField

  /**
   * The key or foreign key field that identifies the related record in the related layer.
   */
  @Suppress("unused")
  val keyFieldInRelationshipTable: String
    get() = coreRelationshipInfo.keyFieldInRelationshipTable

  /**
   * The name of the relationship.
   *
   * @see [RelationshipInfo.role].
   */
  @Suppress("unused")
  val name: String
    get() = coreRelationshipInfo.name

  /**
   * The related table ID. This is the ID of the destination table for the relationship if the
   * [role] is ORIGIN otherwise the origin table ID.
   */
  @Suppress("unused")
  val relatedTableId: Long
    get() = coreRelationshipInfo.relatedTableId

  /**
   * The associated table identifier of the Join Table, or null if there is none.
   */
  val relationshipTableId: Long?
    get() = coreRelationshipInfo.relationshipTableId.takeIf { it != -1L }

  /**
   * The role of the origin table in the relationship.
   */
  @Suppress("unused")
  val role: RelationshipRole
    get() = RelationshipRole.Factory.convertToPublic(coreRelationshipInfo.role)

  /**
   * - TRUE if this relationship is composite. An origin feature can exist or be updated without a
   * related destination feature, but not vice versa.
   *
   * In other words, in a parent-child relationship, an orphan child is allowed, but an
   * orphan parent is not.
   *
   * Composite relationships are not allowed when the [cardinality] is [RelationshipCardinality.ManyToMany].
   *
   * - FALSE for non-composite relationship types, like aggregation.
   */
  @Suppress("unused")
  val isComposite: Boolean
    get() = coreRelationshipInfo.isComposite

  /**
   * Factory used for creating RelationshipInfo objects.
   */
  internal object Factory : WrappingFactory<CoreRelationshipInfo, RelationshipInfo>(
    creator = ::RelationshipInfo
  )
}
