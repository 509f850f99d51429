package com.sytenix.mapping.layers

import com.sytenix.data.Field
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreTableJoinSublayerSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A sublayer source that joins two sublayer sources.
 */
public class TableJoinSublayerSource internal constructor(
  internal val coreTableJoinSublayerSource: CoreTableJoinSublayerSource
) : SublayerSource(coreTableJoinSublayerSource) {

  /**
   * Creates a table join sublayer source from join conditions.
   *
   * @param leftFieldName The name of the field to use on the left side of the join.
   * @param leftSublayerSource The source of the left side of the join.
   * @param rightFieldName The name of the field to use on the right side of the join.
   * @param rightSublayerSource The source of the right side of the join.
   * @param joinType The type of join.
   */
  public constructor(
    leftFieldName: String,
    leftSublayerSource: SublayerSource,
    rightFieldName: String,
    rightSublayerSource: SublayerSource,
    joinType: JoinType
  ) : this(
    CoreTableJoinSublayerSource(
      leftFieldName,
      leftSublayerSource.coreSublayerSource,
      rightFieldName,
      rightSublayerSource.coreSublayerSource,
      joinType.coreJoinType
    )
  ) {
    // Keeps the caller's source wrappers so the getters return these same instances rather than
    // converting the core sources.
    _leftSublayerSource = leftSublayerSource
    _rightSublayerSource = rightSublayerSource
  }

  private lateinit var _fields: MutableListImpl<Field>

  /**
   * Internal only; converted from the core list once, then reused.
   */
  internal val fields: List<Field>
    get() {
      if (!::_fields.isInitialized) {
        _fields = coreTableJoinSublayerSource.fields.convertToPublic()
      }
      return _fields
    }

  /**
   * The type of join to use in the join.
   */
  public val joinType: JoinType
    get() = JoinType.Factory.convertToPublic(coreTableJoinSublayerSource.joinType)

  /**
   * The name of the field to use on the left side of the join.
   */
  public val leftFieldName: String
    get() = coreTableJoinSublayerSource.leftFieldName

  private lateinit var _leftSublayerSource: SublayerSource

  /**
   * The source of the left side of the join.
   */
  public val leftSublayerSource: SublayerSource
    get() {
      if (!::_leftSublayerSource.isInitialized) {
        // Conversion runs only when the public constructor did not set the field; `!!` expects
        // every join to have a left source.
        _leftSublayerSource = SublayerSource.Factory.convertToPublic(coreTableJoinSublayerSource.leftSublayerSource)!!
      }
      return _leftSublayerSource
    }

  /**
   * The name of the field to use on the right side of the join.
   */
  public val rightFieldName: String
    get() = coreTableJoinSublayerSource.rightFieldName

  private lateinit var _rightSublayerSource: SublayerSource

  /**
   * The source of the right side of the join.
   */
  public val rightSublayerSource: SublayerSource
    get() {
      if (!::_rightSublayerSource.isInitialized) {
        // Same as the left side, and `!!` expects a right source to exist.
        _rightSublayerSource = SublayerSource.Factory.convertToPublic(coreTableJoinSublayerSource.rightSublayerSource)!!
      }
      return _rightSublayerSource
    }

  /**
   * Unlike the subtype classes, this uses WrappingFactory, and the constructor registers nothing
   * in a cache.
   */
  internal object Factory : WrappingFactory<CoreTableJoinSublayerSource, TableJoinSublayerSource>(
    ::TableJoinSublayerSource
  )
}
