package com.sytenix.tasks.offlinemaptask

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CorePreplannedMapArea
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import kotlinx.coroutines.flow.Flow

/**
 * A preplanned map area described by a portal item.
 */
public class PreplannedMapArea internal constructor(
  internal val corePreplannedMapArea: CorePreplannedMapArea,
  addToCache: Boolean
) : Loadable by LoadableImplWithCore(corePreplannedMapArea) {

  /**
   * @param portalItem [PortalItem] for a preplanned offline map stored in a portal.
   */
  public constructor(
    portalItem: PortalItem
  ) : this(CorePreplannedMapArea(portalItem.corePortalItem), true) {
    // This runs after the property initializers, so the null at _portalItem does not overwrite it.
    // The getter then returns the caller's item instead of wrapping the core item again.
    _portalItem = portalItem
  }

  /**
   * The area of interest for which the preplanned map area is packed.
   */
  public val areaOfInterest: Geometry
    get() {
      // Converted on first read and cached; later reads return the same Geometry instance.
      return _areaOfInterest ?: Geometry.Factory
        .convertToPublic(corePreplannedMapArea.areaOfInterest)!!
        .also { _areaOfInterest = it }
    }

  private var _areaOfInterest: Geometry? = null

  /**
   * A list of package items in the preplanned offline map.
   */
  public val packageItems: Flow<List<PortalItem>>
    get() {
      // The core list is wrapped once, and the same flow is handed out on every later read.
      return _packageItems ?: ObservableListFlow<PortalItem>(corePreplannedMapArea.packageItems)
        .also { _packageItems = it }
    }

  private var _packageItems: Flow<List<PortalItem>>? = null

  /**
   * The status of the packaging of this preplanned map area.
   */
  public val packagingStatus: PreplannedPackagingStatus
    get() = PreplannedPackagingStatus.Factory.convertToPublic(
      corePreplannedMapArea.packagingStatus
    )

  /**
   * The Portal item which contains the preplanned map area.
   */
  public val portalItem: PortalItem
    get() {
      // Throws if the converted core portal item is null, because the public property is non-null.
      return _portalItem ?: PortalItem.Factory
        .convertToPublic(corePreplannedMapArea.portalItem)!!
        .also { _portalItem = it }
    }

  private var _portalItem: PortalItem? = null

  /**
   * The update capabilities for this preplanned map area.
   */
  public val updateCapabilities: OfflineMapUpdateCapabilities
    get() {
      return _updateCapabilities ?: OfflineMapUpdateCapabilities.Factory
        .convertToPublic(corePreplannedMapArea.updateCapabilities)!!
        .also { _updateCapabilities = it }
    }

  private var _updateCapabilities: OfflineMapUpdateCapabilities? = null

  init {
    // Only wrappers built with addToCache set are registered with Factory for their core object;
    // the public constructor always passes true.
    if (addToCache) {
      // add `this` and its core to the cache
      Factory.cache(corePreplannedMapArea, this)
    }
  }

  internal object Factory :
    WrapperCachingFactory<CorePreplannedMapArea, PreplannedMapArea>(::PreplannedMapArea)
}
