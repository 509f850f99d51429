package com.sytenix.utilitynetworks

import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityNetworkDefinition
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents the definition of a utility network.
 */
public class UtilityNetworkDefinition internal constructor(
  internal val coreUtilityNetworkDefinition: CoreUtilityNetworkDefinition,
) {
  /**
   * The capabilities of the utility network.
   */
  public val capabilities: UtilityNetworkCapabilities
    // jni convert to public type.
    get() {
      // Converted once and cached. The non-null assertion throws if the core returns no
      // capabilities.
      return _capabilities ?: UtilityNetworkCapabilities.Factory
        .convertToPublic(coreUtilityNetworkDefinition.capabilities)!!
        .also { _capabilities = it }
    }

  /**
   * Null until capabilities is first read, and never reset afterward.
   */
  private var _capabilities: UtilityNetworkCapabilities? = null

  /**
   * Returns categories.
   */
  public val categories: List<UtilityCategory>
    // jni convert to public type list.
    get() = coreUtilityNetworkDefinition.categories.convertToPublic()

  /**
   * Returns domain network by specified name.
   */
  public fun getDomainNetwork(domainNetworkName: String): UtilityDomainNetwork? {
    // jni convert to public type.
    return UtilityDomainNetwork.Factory.convertToPublic(coreUtilityNetworkDefinition.getDomainNetwork(domainNetworkName))
  }

  /**
   * Returns domain networks.
   */
  public val domainNetworks: List<UtilityDomainNetwork>
    // jni convert to public type list.
    get() =
      coreUtilityNetworkDefinition.domainNetworks.convertToPublic()

  /**
   * Returns the network extent.
   */
  public val extent: Envelope
    // jni convert to public type.
    get() {
      // Cached after the first read, like capabilities. Throws if the core extent is null.
      return _extent ?: Envelope.Factory.convertToPublic(coreUtilityNetworkDefinition.extent)!!.also { _extent = it }
    }

  private var _extent: Envelope? = null

  /**
   * Returns specified network attribute.
   */
  public fun getNetworkAttribute(networkAttributeName: String): UtilityNetworkAttribute? {
    // jni convert to public type.
    return UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityNetworkDefinition.getNetworkAttribute(networkAttributeName))
  }

  /**
   * Returns network attributes.
   */
  public val networkAttributes: List<UtilityNetworkAttribute>
    // jni convert to public type list.
    get() =
      coreUtilityNetworkDefinition.networkAttributes.convertToPublic()

  /**
   * Returns specified network source. Returns null if no network source with
   * the specified name is found.
   */
  public fun getNetworkSource(networkSourceName: String): UtilityNetworkSource? {
    // jni convert to public type.
    return UtilityNetworkSource.Factory.convertToPublic(
      coreUtilityNetworkDefinition.getNetworkSource(networkSourceName),
    )
  }

  /**
   * An observable list of network sources from the utility network definition.
   */
  public val networkSources: StateFlow<List<UtilityNetworkSource>> by lazy {
    // jni access core flow list, convert to public type.
    ObservableListFlow(coreUtilityNetworkDefinition.networkSources)
  }

  /**
   * Returns the rules of the utility network, filtered by the given asset types.
   *
   * @param assetTypes the asset types to filter by
   */
  public suspend fun getRules(assetTypes: Iterable<UtilityAssetType>): Result<List<UtilityRule>> {
    // runCatching turns any exception into a failure result, including one from the non-null
    // assertion on the task wrapper.
    val utilityRules = Result.runCatching {
      // The cast checks only that the element is a List. Its element types are not checked at
      // runtime.
      CoreTaskWrapper.Factory.convertToPublic(
        coreUtilityNetworkDefinition
          .getRulesAsync(assetTypes.createCoreVector(CoreElementType.UTILITYASSETTYPE)),
      )!!.await { coreElement: CoreElement ->
        coreElement.convertToPublic() as List<UtilityRule>
      }
    }
    // Cancellation is rethrown so a cancelled coroutine stops, instead of receiving it as an
    // ordinary failure.
    utilityRules.onFailure {
      if (it is CancellationException) {
        throw it
      }
    }
    // Success holds the rules. Failure holds any other exception from the core task or the
    // conversion.
    return utilityRules
  }

  /**
   * Returns the schema version.
   */
  public val schemaVersion: Int
    // pass through from jni.
    get() = coreUtilityNetworkDefinition.schemaVersion

  /**
   * Returns terminal configurations.
   */
  public val terminalConfigurations: List<UtilityTerminalConfiguration>
    // from jni return jni list, convert to public type list.
    get() =
      coreUtilityNetworkDefinition.terminalConfigurations.convertToPublic()

  public object Factory : WrappingFactory<
    CoreUtilityNetworkDefinition,
    UtilityNetworkDefinition,
    >(::UtilityNetworkDefinition)
}
