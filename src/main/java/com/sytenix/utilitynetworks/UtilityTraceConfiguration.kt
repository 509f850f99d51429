/*
 * Holds trace settings as a Kotlin wrapper over a core configuration object, which stores the
 * actual values. Boolean properties read and write the core object directly on every access.
 * Object-valued properties keep a cached public wrapper: the getter converts the core value when
 * the cache is empty and reuses the result, and the setter updates both the cache and the core.
 * The functions, outputAssetTypes and propagators lists are converted from the core collections on
 * first read, and that same list is returned afterwards.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTraceConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * `UtilityTraceConfiguration` is used to store parameters for configuring a trace of a utility
 * network.
 */
public class UtilityTraceConfiguration internal constructor(
  internal val coreUtilityTraceConfiguration: CoreUtilityTraceConfiguration
) {
  /**
   * The public no-argument constructor creates a fresh core configuration, while the internal
   * constructor wraps an existing one, as Factory does.
   */
  public constructor() : this(CoreUtilityTraceConfiguration())

  public var allowIndeterminateFlow: Boolean
    get() = coreUtilityTraceConfiguration.allowIndeterminateFlow
    set(allowIndeterminateFlow) {
      coreUtilityTraceConfiguration.allowIndeterminateFlow = allowIndeterminateFlow
    }

  /**
   * Cache for the converted domain network. Null means it has not been converted yet or the core
   * value was null.
   */
  private var _domainNetwork: UtilityDomainNetwork? = null

  /**
   * The getter converts only when the cache is null. A null conversion result is stored as null,
   * so a later read tries again. The setter writes the cache first and then passes the wrapper's
   * core object, or null, to the core configuration.
   */
  public var domainNetwork: UtilityDomainNetwork?
    get() = _domainNetwork
      ?: UtilityDomainNetwork.Factory.convertToPublic(coreUtilityTraceConfiguration.domainNetwork)
        .also { _domainNetwork = it }
    set(domainNetwork) {
      _domainNetwork = domainNetwork
      coreUtilityTraceConfiguration.domainNetwork = domainNetwork?.coreUtilityDomainNetwork
    }

  private var _filter: UtilityTraceFilter? = null

  public var filter: UtilityTraceFilter?
    get() = _filter
      ?: UtilityTraceFilter.Factory.convertToPublic(coreUtilityTraceConfiguration.filter)
        .also { _filter = it }
    set(filter) {
      // Keeping the cache and the core in step means the getter returns this exact instance
      // instead of making a new conversion.
      _filter = filter
      coreUtilityTraceConfiguration.filter = filter?.coreUtilityTraceFilter
    }

  /**
   * Declared lateinit rather than nullable because the isInitialized check below is what marks the
   * list as converted.
   */
  private lateinit var _functions: MutableListImpl<UtilityTraceFunction>

  public val functions: List<UtilityTraceFunction>
    get() {
      // The first read converts the core collection into a public list. Later reads return that
      // same object, so no new conversion happens on each access.
      if (!::_functions.isInitialized) {
        _functions =
          coreUtilityTraceConfiguration.functions.convertToPublic()
      }
      return _functions
    }

  public var ignoreBarriersAtStartingPoints: Boolean
    get() = coreUtilityTraceConfiguration.ignoreBarriersAtStartingPoints
    set(ignoreBarriersAtStartingPoints) {
      coreUtilityTraceConfiguration.ignoreBarriersAtStartingPoints = ignoreBarriersAtStartingPoints
    }

  public var includeBarriers: Boolean
    get() = coreUtilityTraceConfiguration.includeBarriers
    set(includeBarriers) {
      coreUtilityTraceConfiguration.includeBarriers = includeBarriers
    }

  public var includeContainers: Boolean
    get() = coreUtilityTraceConfiguration.includeContainers
    set(includeContainers) {
      coreUtilityTraceConfiguration.includeContainers = includeContainers
    }

  public var includeContent: Boolean
    get() = coreUtilityTraceConfiguration.includeContent
    set(includeContent) {
      coreUtilityTraceConfiguration.includeContent = includeContent
    }

  public var includeIsolatedFeatures: Boolean
    get() = coreUtilityTraceConfiguration.includeIsolatedFeatures
    set(includeIsolatedFeatures) {
      coreUtilityTraceConfiguration.includeIsolatedFeatures = includeIsolatedFeatures
    }

  public var includeStructures: Boolean
    get() = coreUtilityTraceConfiguration.includeStructures
    set(includeStructures) {
      coreUtilityTraceConfiguration.includeStructures = includeStructures
    }

  public var includeUpToFirstSpatialContainer: Boolean
    get() = coreUtilityTraceConfiguration.includeUpToFirstSpatialContainer
    set(includeUpToFirstSpatialContainer) {
      coreUtilityTraceConfiguration.includeUpToFirstSpatialContainer = includeUpToFirstSpatialContainer
    }

  /**
   * Uses the same lazy first-read conversion as functions, applied to the core output asset types.
   */
  private lateinit var _outputAssetTypes: MutableListImpl<UtilityAssetType>

  public val outputAssetTypes: List<UtilityAssetType>
    get() {
      if (!::_outputAssetTypes.isInitialized) {
        _outputAssetTypes =
          coreUtilityTraceConfiguration.outputAssetTypes.convertToPublic()
      }
      return _outputAssetTypes
    }

  private var _outputCondition: UtilityTraceCondition? = null

  public var outputCondition: UtilityTraceCondition?
    get() = _outputCondition
      ?: UtilityTraceCondition.Factory.convertToPublic(coreUtilityTraceConfiguration.outputCondition)
        .also { _outputCondition = it }
    set(outputCondition) {
      _outputCondition = outputCondition
      // Setting null clears both the cache and the core output condition.
      coreUtilityTraceConfiguration.outputCondition = outputCondition?.coreUtilityTraceCondition
    }

  private lateinit var _propagators: MutableListImpl<UtilityPropagator>

  public val propagators: List<UtilityPropagator>
    get() {
      // Propagators use the same first-read conversion, and the returned list instance stays the
      // same for the life of this configuration.
      if (!::_propagators.isInitialized) {
        _propagators =
          coreUtilityTraceConfiguration.propagators.convertToPublic()
      }
      return _propagators
    }

  private var _shortestPathNetworkAttribute: UtilityNetworkAttribute? = null

  public var shortestPathNetworkAttribute: UtilityNetworkAttribute?
    get() = _shortestPathNetworkAttribute
      ?: UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityTraceConfiguration.shortestPathNetworkAttribute)
        .also { _shortestPathNetworkAttribute = it }
    set(shortestPathNetworkAttribute) {
      _shortestPathNetworkAttribute = shortestPathNetworkAttribute
      // The core property receives the wrapper's inner core attribute, and a null argument clears
      // it.
      coreUtilityTraceConfiguration.shortestPathNetworkAttribute =
        shortestPathNetworkAttribute?.coreUtilityNetworkAttribute
    }

  /**
   * sourceTier and targetTier keep separate caches even though both wrap UtilityTier, so setting
   * one leaves the other unchanged.
   */
  private var _sourceTier: UtilityTier? = null

  public var sourceTier: UtilityTier?
    get() = _sourceTier
      ?: UtilityTier.Factory.convertToPublic(coreUtilityTraceConfiguration.sourceTier)
        .also { _sourceTier = it }
    set(sourceTier) {
      _sourceTier = sourceTier
      coreUtilityTraceConfiguration.sourceTier = sourceTier?.coreUtilityTier
    }

  private var _targetTier: UtilityTier? = null

  public var targetTier: UtilityTier?
    get() = _targetTier
      ?: UtilityTier.Factory.convertToPublic(coreUtilityTraceConfiguration.targetTier)
        .also { _targetTier = it }
    set(targetTier) {
      _targetTier = targetTier
      coreUtilityTraceConfiguration.targetTier = targetTier?.coreUtilityTier
    }

  private var _traversability: UtilityTraversability? = null

  public var traversability: UtilityTraversability?
    get() = _traversability
      ?: UtilityTraversability.Factory.convertToPublic(coreUtilityTraceConfiguration.traversability)
        .also { _traversability = it }
    set(traversability) {
      // Example: after traversability is set to t, the cache holds t, so reading traversability
      // returns t itself without calling the factory.
      _traversability = traversability
      coreUtilityTraceConfiguration.traversability = traversability?.coreUtilityTraversability
    }

  /**
   * Like the other Boolean properties, the validation flags are stored only on the core object.
   */
  public var validateConsistency: Boolean
    get() = coreUtilityTraceConfiguration.validateConsistency
    set(validateConsistency) {
      coreUtilityTraceConfiguration.validateConsistency = validateConsistency
    }

  public var validateLocatability: Boolean
    get() = coreUtilityTraceConfiguration.validateLocatability
    set(validateLocatability) {
      coreUtilityTraceConfiguration.validateLocatability = validateLocatability
    }

  /**
   * Builds a wrapper around an existing core configuration through the internal constructor, for
   * code that receives core objects.
   */
  public object Factory :
    WrappingFactory<CoreUtilityTraceConfiguration, UtilityTraceConfiguration>(::UtilityTraceConfiguration)
}
