package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreCodedValueDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents one entry from a [CodedValueDomainDescription]. A CodedValueDomainDescription represents
 * a coded value domain that has not been added to a geodatabase yet.
 */
public class CodedValueDescription internal constructor(
  internal val coreCodedValueDescription: CoreCodedValueDescription
) {

  /**
   * Creates a new coded value description with the given name and value.
   */
  public constructor(name: String, value: Any) : this(
    CoreCodedValueDescription(name, value.getCoreElement())
  ) {
    // Keeps the caller's own object so the getter returns it without converting back from the core
    // element.
    _value = value
  }

  /**
   * The name of the coded value.
   */
  public var name: String
    get() = coreCodedValueDescription.name
    set(value) {
      // The name is not cached, so this writes straight through to the core object.
      coreCodedValueDescription.name = value
    }

  /**
   * Unset until the value is first read or assigned; the getter then fills it from the core value.
   */
  private lateinit var _value: Any

  /**
   * The stored value of the coded value.
   */
  public var value: Any
    get() = if (::_value.isInitialized) _value
    else coreCodedValueDescription.value.convertToPublic<Any?>()!!.also { _value = it }
    set(value) {
      // The cache and the core element are updated together so the getter always matches what the
      // core holds.
      _value = value
      coreCodedValueDescription.value = value.getCoreElement()
    }

  public object Factory : WrappingFactory<CoreCodedValueDescription, CodedValueDescription>(::CodedValueDescription)
}
