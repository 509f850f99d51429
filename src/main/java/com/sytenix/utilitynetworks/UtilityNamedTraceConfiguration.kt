package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityNamedTraceConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This is a configuration for a named trace.
 *
 * Named traces are predefined utility network traces that are available through the service by name.
 *
 * This class is a client-side representation of a named trace configuration. It is responsible for defining the metadata
 * of the configuration as well as the underlying utility trace configuration.
 *
 * For more information, see [UtilityTraceConfiguration].
 */
public class UtilityNamedTraceConfiguration internal constructor(
  internal val coreUtilityNamedTraceConfiguration: CoreUtilityNamedTraceConfiguration,
) {

  /**
   * The creator of the named trace configuration.
   */
  public val creator: String
    get() = coreUtilityNamedTraceConfiguration.creator

  /**
   * The default utility trace configuration for the named trace configuration.
   */
  public val defaultTraceConfiguration: UtilityTraceConfiguration
    get() = UtilityTraceConfiguration.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.defaultTraceConfiguration)!!

  /**
   * The description for the named trace configuration.
   */
  public val description: String
    get() = coreUtilityNamedTraceConfiguration.description

  /**
   * The global identifier of the named trace configuration.
   */
  public val globalId: Guid
    get() = Guid.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.globalId)!!

  /**
   * The information about the minimum starting locations of the named trace configuration.
   */
  public val minimumStartingLocations: UtilityMinimumStartingLocations
    get() = UtilityMinimumStartingLocations.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.minimumStartingLocations)

  /**
   * The name for the named trace configuration.
   */
  public val name: String
    get() = coreUtilityNamedTraceConfiguration.name

  /**
   * The collection of result types of interest for the named trace configuration.
   */
  public val resultTypes: List<UtilityTraceResultType>
    get() = coreUtilityNamedTraceConfiguration.resultTypes.convertToPublic()

  /**
   * The collection of tags for the named trace configuration.
   */
  public val tags: List<String>
    get() = coreUtilityNamedTraceConfiguration.tags.convertToPublic()

  /**
   * The utility trace type for a named trace configuration.
   */
  public val traceType: UtilityTraceType
    get() = UtilityTraceType.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.traceType)

  /**
   * Each getter above reads the core object again on every call and keeps no copy. The !! on
   * defaultTraceConfiguration and globalId turns a null from conversion into a
   * NullPointerException instead of a null result.
   */
  internal object Factory : WrappingFactory<CoreUtilityNamedTraceConfiguration, UtilityNamedTraceConfiguration>(
    ::UtilityNamedTraceConfiguration
  )
}
