/*
 * Wraps a core propagator built from a network attribute, a function type, a comparison operator
 * and a value, with an optional substitution attribute. The public constructor builds the core
 * object through the companion helper and then seeds the cached attribute and value fields. The
 * internal constructor, used by Factory, starts with empty caches. Attribute, substitution
 * attribute and value are converted from core once and then reused, while operator and function
 * type are converted again on every read.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityPropagator
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A property function used to calculate subnetwork controller values.
 * A property function is used to calculate or aggregate values across a subnetwork.
 *
 * Use the [comparisonOperator], [propagatorFunctionType], [networkAttribute], [substitutionNetworkAttribute],
 * and [value] properties to access the details of the property function.
 *
 * To create a propagator:
 *
 *     val propagator = UtilityPropagator(
 *          networkAttribute, propagatorFunctionType,
 *          comparisonOperator, value, substitutionNetworkAttribute
 *     )
 */
public class UtilityPropagator internal constructor(
  internal val coreUtilityPropagator: CoreUtilityPropagator
) {
  /**
   * Delegates to the primary constructor, so the core object exists before this body runs and
   * fills the caches with the caller's own objects.
   */
  public constructor(
    networkAttribute: UtilityNetworkAttribute,
    propagatorFunctionType: UtilityPropagatorFunctionType,
    comparisonOperator: UtilityAttributeComparisonOperator,
    value: Any,
    substitutionAttribute: UtilityNetworkAttribute? = null
  ) : this(createCoreUtilityPropagator(networkAttribute, propagatorFunctionType, comparisonOperator, value, substitutionAttribute)) {
    this@UtilityPropagator._networkAttribute = networkAttribute
    this@UtilityPropagator._value = value
  }

  /**
   * The comparison operator.
   */
  public val comparisonOperator: UtilityAttributeComparisonOperator
    get() {
      return UtilityAttributeComparisonOperator.Factory.convertToPublic(coreUtilityPropagator.getComparisonOperator())
    }

  /**
   * Null until first read on a wrapped core object. The public constructor sets it, so reads
   * return the very instance the caller passed.
   */
  private var _networkAttribute: UtilityNetworkAttribute? = null

  /**
   * The network attribute.
   */
  public val networkAttribute: UtilityNetworkAttribute
    get() {
      _networkAttribute?.let { return it }
      // The !! asserts that the core always supplies a network attribute; a null conversion throws
      // NullPointerException instead of being cached.
      return UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityPropagator.getNetworkAttribute())!!
        .also { _networkAttribute = it }
    }

  /**
   * The propagator function type.
   */
  public val propagatorFunctionType: UtilityPropagatorFunctionType
    get() {
      return UtilityPropagatorFunctionType.Factory.convertToPublic(coreUtilityPropagator.getPropagatorFunctionType())
    }

  private var _substitutionNetworkAttribute: UtilityNetworkAttribute? = null

  /**
   * The substitution network attribute.
   */
  public val substitutionNetworkAttribute: UtilityNetworkAttribute?
    get() {
      // A null result is stored but still fails the check above, so with no substitution attribute
      // every read queries the core again.
      _substitutionNetworkAttribute?.let { return it }
      return UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityPropagator.getSubstitutionNetworkAttribute())
        .also { _substitutionNetworkAttribute = it }
    }

  private var _value: Any? = null

  /**
   * The value.
   */
  public val value: Any
    get() {
      // The constructor stores the caller's value here, so it comes back as that same object
      // rather than a fresh conversion from the core element.
      _value?.let { return it }
      return coreUtilityPropagator.getValue().convertToPublic<Any?>()!!
        .also { _value = it }
    }

  internal companion object {
    /**
     * Only the substitution argument differs between branches: a null one selects the
     * four-argument core constructor instead of passing null down.
     */
    private fun createCoreUtilityPropagator(
      networkAttribute: UtilityNetworkAttribute,
      propagatorFunctionType: UtilityPropagatorFunctionType,
      comparisonOperator: UtilityAttributeComparisonOperator,
      value: Any,
      substitutionAttribute: UtilityNetworkAttribute? = null
    ) = if (substitutionAttribute == null) {
      CoreUtilityPropagator(
        networkAttribute.coreUtilityNetworkAttribute,
        propagatorFunctionType.coreUtilityPropagatorFunctionType,
        comparisonOperator.coreUtilityAttributeComparisonOperator,
        value.getCoreElement()
      )
    } else {
      CoreUtilityPropagator(
        networkAttribute.coreUtilityNetworkAttribute,
        propagatorFunctionType.coreUtilityPropagatorFunctionType,
        comparisonOperator.coreUtilityAttributeComparisonOperator,
        value.getCoreElement(),
        substitutionAttribute.coreUtilityNetworkAttribute
      )
    }
  }

  /**
   * Builds wrappers through the internal constructor, so such instances start with empty caches
   * and fill them from core on first read.
   */
  internal object Factory :
    WrappingFactory<CoreUtilityPropagator, UtilityPropagator>(::UtilityPropagator)
}

/**
 * Converts this [UtilityPropagator] to a [CoreElement].
 *
 * @return The corresponding core element.
 */
internal val UtilityPropagator.coreElementForUtilityPropagator: CoreElement
    get() = CoreElement.fromUtilityPropagator(coreUtilityPropagator)
