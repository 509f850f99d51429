/*
 * Turns a core elevation source into its public wrapper by reading the core object's type tag and
 * passing it to the factory of the matching subclass.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreArcGISTiledElevationSource
import com.sytenix.internal.jni.CoreElevationSource
import com.sytenix.internal.jni.CoreElevationSourceType
import com.sytenix.internal.jni.CoreRasterElevationSource
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core elevation source in the public subclass matching its object type.
 */
internal open class ElevationSourceFactory :
  ArcGISFactory<CoreElevationSource, ElevationSource>() {
  /**
   * A null core object gives null, and so does any type tag without a case below, such as UNKNOWN.
   */
  override fun convertToPublic(coreObject: CoreElevationSource?): ElevationSource? =
    coreObject?.let {
      when (it.objectType) {

        // The cast relies on the type tag agreeing with the core object's class; if they disagree,
        // it throws ClassCastException.
        CoreElevationSourceType.ARCGISTILEDELEVATIONSOURCE -> ArcGISTiledElevationSource.Factory.convertToPublic(
          coreObject as CoreArcGISTiledElevationSource
        )!!

        CoreElevationSourceType.RASTERELEVATIONSOURCE -> RasterElevationSource.Factory.convertToPublic(
          coreObject as CoreRasterElevationSource
        )!!

        else -> null
      }
    }
}
