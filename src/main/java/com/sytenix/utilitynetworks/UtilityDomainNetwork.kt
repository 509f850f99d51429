package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityDomainNetwork
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A utility domain network.
 *
 */

public class UtilityDomainNetwork internal constructor(
  internal val coreUtilityDomainNetwork: CoreUtilityDomainNetwork,
  addToCache: Boolean
) {

  /**
   * Only when addToCache is true is this wrapper recorded in the Factory's cache against its core
   * object; otherwise it is never registered.
   */
  init {
    if (addToCache) {
      Factory.cache(coreUtilityDomainNetwork, this)
    }
  }

  /**
   * Unlike the plain WrappingFactory used by the other wrappers here, this factory caches, built
   * from the constructor reference so it can create wrappers itself.
   */
  public object Factory : WrapperCachingFactory<CoreUtilityDomainNetwork, UtilityDomainNetwork>(::UtilityDomainNetwork)

  /**
   * The alias for the domain network.
   *
   */
  public fun getAlias(): String =
    coreUtilityDomainNetwork.alias

  /**
   * The domain network's ID.
   *
   */
  public fun getDomainNetworkId(): Int =
    coreUtilityDomainNetwork.domainNetworkId

  /**
   * The name for the domain network.
   *
   */
  public fun getName(): String =
    coreUtilityDomainNetwork.name

  /**
   * The sources in the domain network.
   *
   */
  public fun getNetworkSources(): List<UtilityNetworkSource> =
    coreUtilityDomainNetwork.networkSources.convertToPublic()

  /**
   * The domain network's subnetwork controller type.
   *
   */
  public fun getSubnetworkControllerType(): UtilitySubnetworkControllerType =
    UtilitySubnetworkControllerType.Factory.convertToPublic(coreUtilityDomainNetwork.subnetworkControllerType)

  /**
   * Gets the tier in this domain network's tiers by name.
   *
   */
  public fun getTier(
    tierName: String
  ): UtilityTier? =
    UtilityTier.Factory.convertToPublic(coreUtilityDomainNetwork.getTier(tierName))

  /**
   * Gets the tier group in this domain network's tier groups by name.
   *
   */
  public fun getTierGroup(
    tierGroupName: String
  ): UtilityTierGroup? =
    UtilityTierGroup.Factory.convertToPublic(coreUtilityDomainNetwork.getTierGroup(tierGroupName))

  /**
   * Gets the tier groups defined in a domain network.
   *
   */
  public fun getTierGroups(): List<UtilityTierGroup> =
    coreUtilityDomainNetwork.tierGroups.convertToPublic()

  /**
   * Gets the type of tiers defined in a domain network.
   *
   */
  public fun getTierType(): UtilityTierType =
    UtilityTierType.Factory.convertToPublic(coreUtilityDomainNetwork.tierType)

  /**
   * Gets the tiers defined in a domain network.
   *
   */
  public fun getTiers(): List<UtilityTier> =
    coreUtilityDomainNetwork.tiers.convertToPublic()

  /**
   * Indicates whether a domain network is a structure network.
   *
   */
  public fun isStructureNetwork(): Boolean =
    coreUtilityDomainNetwork.isStructureNetwork

}
