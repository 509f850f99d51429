package com.sytenix.mapping

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreElevationSource

/**
 * Represents a base class describing a surface elevation data source that composes an elevation layer in a scene.
 */
public sealed class ElevationSource(internal val coreElevationSource: CoreElevationSource) :
  Loadable by LoadableImplWithCore(coreElevationSource) {

  /**
   * Creates a new tiled elevation source on every call, so callers never share an instance.
   */
  public companion object {
    /**
     * Creates an elevation source for the Terrain 3D service from arcgis.com.
     */
    public fun fromTerrain3dService(): ArcGISTiledElevationSource =
      ArcGISTiledElevationSource("http://elevation3d.arcgis.com/arcgis/rest/services/WorldElevation3D/Terrain3D/ImageServer")
  }

  /**
   * Wraps a core elevation source in the subclass matching its type, or gives null for
   * unrecognized types.
   */
  internal object Factory : ElevationSourceFactory()

  /**
   * The name of the elevation source.
   */
  public var name: String
    get() = coreElevationSource.name
    set(value) {
      // Written straight through to the core object, and the getter reads it back from there.
      coreElevationSource.name = value
    }

  /** An elevation source type tag.  */
  internal val objectType: ElevationSourceType
    get() = ElevationSourceType.Factory.convertToPublic(coreElevationSource.objectType)

  /**
   * Set to true to enable the source.
   */
  public var isEnabled: Boolean
    get() = coreElevationSource.isEnabled
    set(value) {
      coreElevationSource.isEnabled = value
    }
}
