package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreContingency
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a possible rule that must be met for editing feature attributes.
 */
public class Contingency internal constructor(
  internal val coreContingency: CoreContingency
) {

  /**
   * An ID referencing the contingency.
   */
  public val id: Int
    get() = coreContingency.contingencyId

  /**
   * Caches the subtype. A null result is not cached, so a contingency without a subtype calls the
   * factory on every read.
   */
  private var _subtype: FeatureSubtype? = null

  /**
   * The subtype to which the contingency applies.
   */
  public val subtype: FeatureSubtype?
    get() = _subtype ?: FeatureSubtype.Factory.convertToPublic(coreContingency.subtype).also { _subtype = it }

  /**
   * Set on the first read of values and reused after that.
   */
  private lateinit var _values: MutableDictionaryImpl<String, ContingentValue>

  /**
   * The values and/or ranges for the contingency.
   */
  public val values: Map<String, ContingentValue>
    get() {
      // The core values are converted only once; later reads return the same map.
      if (!::_values.isInitialized) {
        val coreValues = coreContingency.values
        _values = coreValues.convertToPublic()
      }
      return _values
    }

  /**
   * Whether the contingency is retired.
   */
  public val isRetired: Boolean
    get() = coreContingency.isRetired

  /**
   * Factory that builds a Contingency from a CoreContingency.
   */
  public object Factory : WrappingFactory<CoreContingency, Contingency>(::Contingency)
}
