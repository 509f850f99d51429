package com.sytenix.portal

import com.sytenix.mapping.Basemap
import com.sytenix.mapping.PortalItem

/** Maps a [PortalItem] to a [Basemap]. */
internal object FetchBasemapsBasemapMapper: ((PortalItem) -> Basemap) {
  /**
   * Each item becomes a new Basemap, with no filtering or caching here.
   */
  override fun invoke(item: PortalItem): Basemap {
    return Basemap(item)
  }
}
