package com.sytenix.mapping.layers

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWMTSTileMatrixSet
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a collection of pre-defined tiles in which a `WmtsLayer` is served. Defines the
 * scaling and positions of tile matrices, from which all the tiles of a tiled web map service
 * layer are formed.
 */
public class WmtsTileMatrixSet internal constructor(
  internal val coreWmtsTileMatrixSet: CoreWMTSTileMatrixSet
) {
  /**
   * Caches for the wrapped extent and spatial reference. Each is filled on its first read, so
   * later reads return the same object.
   */
  private var _extent: Envelope? = null
  private var _spatialReference: SpatialReference? = null

  /**
   * The textual description of this [WmtsTileMatrixSet].
   */
  public val description: String
    get() = coreWmtsTileMatrixSet.description

  /**
   * The extent of this [WmtsTileMatrixSet].
   */
  public val extent: Envelope
    get() {
      // Converts the core extent once. Every later read reuses this Envelope instead of converting
      // again.
      if (_extent == null) {
        _extent = Envelope.Factory.convertToPublic(coreWmtsTileMatrixSet.extent)
      }
      // Assigned above on the first read, so this assertion fails only if the conversion produced
      // null.
      return _extent!!
    }

  /**
   * The identifier to reference this [WmtsTileMatrixSet].
   */
  public val id: String
    get() = coreWmtsTileMatrixSet.id

  /**
   * The metadata keywords associated with this [WmtsTileMatrixSet].
   */
  public val keywords: List<String>
    get() = coreWmtsTileMatrixSet.keywords.convertToPublic()

  /**
   * The spatial reference of this [WmtsTileMatrixSet].
   */
  public val spatialReference: SpatialReference
    get() {
      // Same once-only conversion as the extent, applied to the core spatial reference.
      if (_spatialReference == null) {
        _spatialReference =
          SpatialReference.Factory.convertToPublic(coreWmtsTileMatrixSet.spatialReference)
      }
      return _spatialReference!!
    }

  /**
   * The tile matrices of this [WmtsTileMatrixSet].
   */
  public val tileMatrices: List<WmtsTileMatrix>
    get() = coreWmtsTileMatrixSet.tileMatrices.convertToPublic()

  /**
   * The human-readable title of this [WmtsTileMatrixSet].
   */
  public val title: String
    get() = coreWmtsTileMatrixSet.title

  /**
   * The well known scale set id of this [WmtsTileMatrixSet].
   */
  public val wellKnownScaleSetId: String
    get() = coreWmtsTileMatrixSet.wellKnownScaleSetId

  /**
   * A factory for creating a [WmtsTileMatrixSet] object.
   */
  internal object Factory : WrappingFactory<CoreWMTSTileMatrixSet, WmtsTileMatrixSet>(::WmtsTileMatrixSet)
}
