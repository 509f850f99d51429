package com.sytenix.utilitynetworks

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreUtilityNetworkAttributeComparison
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A trace condition comparing a network attribute with either another network attribute or a fixed
 * value. Each public constructor sets only one right-hand side.
 */
public class UtilityNetworkAttributeComparison :
  UtilityTraceConditionalExpression {
  // Backing property for networkAttribute.
  private var _networkAttribute: UtilityNetworkAttribute? = null

  // Backing property for otherNetworkAttribute.
  private var _otherNetworkAttribute: UtilityNetworkAttribute? = null

  // Backing property for value.
  private var _value: Any? = null

  /**
   * The same core object is handed to the superclass, so both views wrap one native comparison.
   */
  internal val coreUtilityNetworkAttributeComparison: CoreUtilityNetworkAttributeComparison

  /**
   * Factory uses this to wrap an existing core object. The backing fields then start null, and the
   * getters convert from the core on demand.
   */
  internal constructor(coreUtilityNetworkAttributeComparison: CoreUtilityNetworkAttributeComparison) : super(
    coreUtilityNetworkAttributeComparison,
  ) {
    this.coreUtilityNetworkAttributeComparison = coreUtilityNetworkAttributeComparison
  }

  /**
   * Constructs a utility network attribute comparison condition for the trace.
   *
   * @param networkAttribute the network attribute on the left side of the network attribute comparison condition
   * @param comparisonOperator the type of comparison operator used for the comparison.
   * @param otherNetworkAttribute the network attribute on the right side of the network attribute comparison condition
   */
  public constructor(
    networkAttribute: UtilityNetworkAttribute,
    comparisonOperator: UtilityAttributeComparisonOperator,
    otherNetworkAttribute: UtilityNetworkAttribute,
  ) : this(
    CoreUtilityNetworkAttributeComparison(
      networkAttribute.coreUtilityNetworkAttribute,
      comparisonOperator.coreUtilityAttributeComparisonOperator,
      otherNetworkAttribute.coreUtilityNetworkAttribute,
    ),
  ) {
    // Keeping the caller's instances lets the getters return them without converting back from the
    // core.
    this._networkAttribute = networkAttribute
    this._otherNetworkAttribute = otherNetworkAttribute
  }

  /**
   * Constructs a utility network attribute comparison condition for the trace.
   *
   * @param networkAttribute the network attribute on the left side of the network attribute comparison condition
   * @param comparisonOperator the type of comparison operator used for the comparison.
   * @param value the value on the right side of the network attribute comparison condition
   */
  public constructor(
    networkAttribute: UtilityNetworkAttribute,
    comparisonOperator: UtilityAttributeComparisonOperator,
    value: Any,
  ) : this(
    CoreUtilityNetworkAttributeComparison(
      networkAttribute.coreUtilityNetworkAttribute,
      comparisonOperator.coreUtilityAttributeComparisonOperator,
      value.getCoreElement(),
    ),
  ) {
    // The other network attribute stays unset here, so its getter falls back to the core.
    this._networkAttribute = networkAttribute
    this._value = value
  }

  /**
   * Gets the type of comparison operator used for the comparison.
   */
  public val comparisonOperator: UtilityAttributeComparisonOperator
    get() = UtilityAttributeComparisonOperator.Factory.convertToPublic(
      coreUtilityNetworkAttributeComparison.comparisonOperator,
    )

  /**
   * Gets the network attribute on the left side of the network attribute comparison condition.
   */
  public val networkAttribute: UtilityNetworkAttribute
    get() = _networkAttribute
      ?: UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityNetworkAttributeComparison.networkAttribute)!!.also {
        // Cached after the first read. The non-null assertion throws if the core reports no left
        // attribute.
        _networkAttribute = it
      }

  /**
   * Gets the network attribute on the right side of the network attribute comparison condition.
   */
  public val otherNetworkAttribute: UtilityNetworkAttribute?
    get() = _otherNetworkAttribute
      ?: UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityNetworkAttributeComparison.otherNetworkAttribute).also {
        // A null conversion is stored as null, so every read queries the core again, as in a
        // value-based comparison.
        _otherNetworkAttribute = it
      }

  /**
   * Gets the value on the right side of the network attribute comparison condition.
   */
  public val value: Any?
    get() = _value
      ?: coreUtilityNetworkAttributeComparison.value?.convertToPublic<Any?>().also {
        // A null result leaves the cache empty, so later reads query the core again.
        _value = it
      }

  public object Factory : WrappingFactory<
    CoreUtilityNetworkAttributeComparison,
    UtilityNetworkAttributeComparison,
    >(::UtilityNetworkAttributeComparison)
}
