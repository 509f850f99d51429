package com.sytenix.data

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreCodedValueDomainDescription
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the description of a coded value domain that has not been added to a geodatabase yet.
 *
 * @see [CodedValueDomain]
 */
public class CodedValueDomainDescription internal constructor(
  internal val coreCodedValueDomainDescription: CoreCodedValueDomainDescription
) : DomainDescription(coreCodedValueDomainDescription) {

  /**
   * Creates a coded value domain description with the given name, [fieldType], and list of
   * [values] pertaining to the domain. The domain hasn't been added to a geodatabase yet.
   */
  public constructor(
    name: String,
    fieldType: FieldType,
    values: Iterable<CodedValueDescription>
  ) : this(
    CoreCodedValueDomainDescription(
      name,
      fieldType.coreFieldType,
      values.createCoreArray(CoreElementType.CODEDVALUEDESCRIPTION)
    )
  )

  /**
   * Wrapped once on first access and reused, so every read of values returns the same list
   * instance.
   */
  private lateinit var _values: MutableListImpl<CodedValueDescription>

  /**
   * The values for the domain.
   */
  public val values: MutableList<CodedValueDescription>
    get() {
      // The core array is converted only on the first read, never in the constructor.
      if (!::_values.isInitialized) {
        val coreValues = coreCodedValueDomainDescription.values
        _values = coreValues.convertToPublic()
      }
      // The same instance is returned each time, so edits made through one reference are seen by
      // later reads.
      return _values
    }

  /**
   * Factory that builds a CodedValueDomainDescription from its core counterpart.
   */
  public object Factory : WrappingFactory<CoreCodedValueDomainDescription, CodedValueDomainDescription>(
    ::CodedValueDomainDescription
  )
}
