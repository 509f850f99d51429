package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreCodedValueDomain
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a domain whose valid values are a set of coded values.
 */
public class CodedValueDomain internal constructor(
  internal val coreCodedValueDomain: CoreCodedValueDomain
) : Domain(coreCodedValueDomain) {

  /** The coded values for the domain. */
  public val codedValues: List<CodedValue>
    get() = coreCodedValueDomain.codedValues.convertToPublic()

  /**
   * Factory that builds a CodedValueDomain; codedValues is not cached and converts the core
   * collection on each read.
   */
  public object Factory : WrappingFactory<CoreCodedValueDomain, CodedValueDomain>(::CodedValueDomain)
}
