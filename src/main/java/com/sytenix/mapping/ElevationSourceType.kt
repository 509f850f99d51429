/*
 * Mirrors the core elevation source type enumeration as a sealed class with one singleton object
 * per core value, and maps core values back to those objects.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElevationSourceType

/**
 * Provides node types for an ElevationSource object.
 */
public sealed class ElevationSourceType(internal val coreElevationSourceType: CoreElevationSourceType) {
  /** Unrecognized type.  */
  public object Unknown : ElevationSourceType(CoreElevationSourceType.UNKNOWN)

  /** ArcGISTiledElevationSource.  */
  public object ArcGISTiledElevationSource : ElevationSourceType(CoreElevationSourceType.ARCGISTILEDELEVATIONSOURCE)

  /** RasterElevationSource.  */
  public object RasterElevationSource : ElevationSourceType(CoreElevationSourceType.RASTERELEVATIONSOURCE)

  public object Factory {
    /**
     * The when has no else branch, so it must cover every core value to compile, and the result is
     * never null.
     */
    public fun convertToPublic(coreElevationSourceType: CoreElevationSourceType): ElevationSourceType =
      when (coreElevationSourceType) {
        // Each call returns the same singleton, so results can be compared by identity.
        CoreElevationSourceType.UNKNOWN -> Unknown
        CoreElevationSourceType.ARCGISTILEDELEVATIONSOURCE -> ArcGISTiledElevationSource
        CoreElevationSourceType.RASTERELEVATIONSOURCE -> RasterElevationSource
      }
  }
}
