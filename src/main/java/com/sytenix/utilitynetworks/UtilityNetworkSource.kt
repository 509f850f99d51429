package com.sytenix.utilitynetworks

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityNetworkSource
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents an information about the sources (feature classes and subtypes) participating in
 * a [UtilityNetwork].
 */
public class UtilityNetworkSource internal constructor(
  internal val coreUtilityNetworkSource: CoreUtilityNetworkSource,
  addToCache: Boolean
) {

  /**
   * Registering here makes the factory return this same instance when the same core source is
   * converted again. Without it, each lookup could build a separate wrapper.
   */
  init {
    // caches itself
    if (addToCache) {
      Factory.cache(this@UtilityNetworkSource.coreUtilityNetworkSource, this@UtilityNetworkSource)
    }
  }

  /**
   * Returns the asset group with this [assetGroupName] in this source.
   */
  public fun getAssetGroup(assetGroupName: String): UtilityAssetGroup? {
    return UtilityAssetGroup.Factory.convertToPublic(
      coreUtilityNetworkSource.getAssetGroup(
        assetGroupName
      )
    )
  }

  /**
   * The asset groups in this source.
   */
  public val assetGroups: List<UtilityAssetGroup>
    get() {
      // Converted again on every read. Nothing is cached, unlike featureTable.
      return coreUtilityNetworkSource.getAssetGroups().convertToPublic()
    }

  /**
   * Holds the first converted feature table so repeated reads return one wrapper. Null means not
   * yet read.
   */
  private var _featureTable: ArcGISFeatureTable? = null

  /**
   * The feature table in this source.
   */
  public val featureTable: ArcGISFeatureTable
    get() {
      _featureTable?.let { return it }
      // The !! throws if the core source has no feature table. The value is stored only after a
      // successful conversion.
      return ArcGISFeatureTable.Factory.convertToPublic(coreUtilityNetworkSource.getFeatureTable())!!
        .also { _featureTable = it }
    }

  /**
   * The name of this source.
   */
  public val name: String
    get() {
      return coreUtilityNetworkSource.getName()
    }

  /**
   * The source ID. This is an integer value that corresponds to the source ID in the network
   * definition.
   */
  public val sourceId: Int
    get() {
      return coreUtilityNetworkSource.getSourceId()
    }

  /**
   * The type of this source.
   */
  public val sourceType: UtilityNetworkSourceType
    get() {
      return UtilityNetworkSourceType.Factory.convertToPublic(coreUtilityNetworkSource.getSourceType())
    }

  /**
   * The source usage type.
   */
  public val sourceUsageType: UtilityNetworkSourceUsageType
    get() {
      return UtilityNetworkSourceUsageType.Factory.convertToPublic(coreUtilityNetworkSource.getSourceUsageType())
    }

  /**
   * The constructor reference is given the addToCache flag, which decides whether the init block
   * registers the instance.
   */
  internal object Factory : WrapperCachingFactory<CoreUtilityNetworkSource, UtilityNetworkSource>(
    ::UtilityNetworkSource
  )
}
