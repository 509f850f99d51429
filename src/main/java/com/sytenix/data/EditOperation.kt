package com.sytenix.data

import com.sytenix.internal.jni.CoreEditOperation

/**
 * Operation that happened to a feature.
 *
 * Instances of [EditOperation] can be converted to and from an equivalent core
 * value:
 *
 * - Convert an instance of [EditOperation] to an equivalent core value by calling
 * .[coreEditOperation].
 * - Convert a [CoreEditOperation] to an equivalent [EditOperation] value by calling
 * .[Factory.convertToPublic].
 */
public sealed class EditOperation private constructor(
  internal val coreEditOperation : CoreEditOperation
) {

  /**
   * Unknown
   */
  public object Unknown : EditOperation(CoreEditOperation.UNKNOWN)

  /**
   * Add
   */
  public object Add : EditOperation(CoreEditOperation.ADD)

  /**
   * Update
   */
  public object Update : EditOperation(CoreEditOperation.UPDATE)

  /**
   * Delete
   */
  public object Delete : EditOperation(CoreEditOperation.DELETE)

  /**
   * Returns the shared singleton for each core operation, so callers can compare by identity. With
   * no else branch, a new CoreEditOperation constant stops compilation until it is mapped here.
   */
  internal object Factory {
    fun convertToPublic(coreEditOperation: CoreEditOperation) : EditOperation {
      return when(coreEditOperation) {
        CoreEditOperation.UNKNOWN -> Unknown
        CoreEditOperation.ADD -> Add
        CoreEditOperation.UPDATE -> Update
        CoreEditOperation.DELETE -> Delete
      }
    }
  }

}
