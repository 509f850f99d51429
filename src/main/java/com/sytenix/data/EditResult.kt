package com.sytenix.data

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreEditResult

/**
 * Contains the results of an edit operation (such as add, update, or delete).
 */
public sealed class EditResult(
  internal val coreEditResult: CoreEditResult,
) {

  private var _error : Throwable? = null

  /**
   * Determines whether the edit was completed with errors.
   */
  public val completedWithErrors : Boolean
    get() = coreEditResult.completedWithErrors

  /**
   * Returns the type of edit operation that was completed.
   */
  public val editOperation: EditOperation
    get() = EditOperation.Factory.convertToPublic(coreEditResult.editOperation)

  /**
   * Returns an error if it occurred else null
   */
  public val error: Throwable?
    get() {
      // The converted error is cached after the first non-null read, so later reads return the
      // same Throwable instance.
      var error = _error

      // A null result is never cached, so when there is no error the core object is asked again on
      // every access.
      if (error == null) {
        error = coreEditResult.error?.convertToPublic()
        _error = error
      }

      return _error
    }

  /**
   * Returns the global ID of the edited feature.
   */
  public val globalId: String
    get() = coreEditResult.globalId

  /**
   * Returns the object ID of the edited feature.
   */
  public val objectId: Long
    get() = coreEditResult.objectId

  /**
   * Returns the type of the object resulting from the edit operation.
   */
  internal val objectType: EditResultType
    get() = EditResultType.Factory.convertToPublic(coreEditResult.objectType)

  /**
   * Conversion is delegated to EditResultFactory, which picks the wrapper subclass from the core
   * object type.
   */
  internal object Factory : EditResultFactory()

}
