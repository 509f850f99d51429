package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreCodedValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents one entry from a [CodedValueDomain]. A CodedValueDomain represents a collection of field values from the
 * same geodatabase table or feature class. Instances of this class are immutable.
 */
public class CodedValue internal constructor(
  internal val coreCodedValue: CoreCodedValue
) {

  /** The name of the coded value. */
  public val name: String
    get() = coreCodedValue.name

  /**
   * Caches the converted code. Null also means "not yet read", so a null core code is converted
   * again on every access.
   */
  private var _code: Any? = null

  /** The stored value of the coded value. */
  public val code: Any?
    get() = _code ?: coreCodedValue.code?.convertToPublic<Any?>().also { _code = it }

  /**
   * Factory that builds a CodedValue from a CoreCodedValue.
   */
  public object Factory : WrappingFactory<CoreCodedValue, CodedValue>(::CodedValue)
}
