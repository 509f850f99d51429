package com.sytenix.mapping.layers.vectortiles

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreVectorTileSourceInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains information about vector tile cache source.
 */
public class VectorTileSourceInfo internal constructor(
  internal val coreVectorTileSourceInfo: CoreVectorTileSourceInfo
) {
  /**
   * Wrappers are created on first access and then reused, so repeated reads return the same
   * instance.
   */
  private var _origin: Point? = null
  private var _spatialReference: SpatialReference? = null
  private var _fullExtent: Envelope? = null
  private var _initialExtent: Envelope? = null
  private var _defaultStyle: VectorTileStyle? = null

  /**
   * The default style from the vector tiles.
   */
  public fun getDefaultStyle(): VectorTileStyle? {
    // If the conversion yields null, nothing is kept, so the next call converts from the core
    // again.
    if (_defaultStyle == null) {
      _defaultStyle =
        VectorTileStyle.Factory.convertToPublic(coreVectorTileSourceInfo.defaultStyle)
    }
    // Nullable, so callers must handle a source that has no default style.
    return _defaultStyle
  }

  /**
   * URI used to access the default style.
   */
  public val defaultStyleUri: String
    get() = coreVectorTileSourceInfo.defaultStyleURI

  /**
   * Indicates if the tiles can be exported.
   */
  public val exportTilesAllowed: Boolean
    get() = coreVectorTileSourceInfo.exportTilesAllowed

  /**
   * The maximum allowed extent to request vector tiles.
   */
  public val fullExtent: Envelope
    get() {
      // The full extent is converted once; later reads return this same Envelope.
      if (_fullExtent == null) {
        _fullExtent = Envelope.Factory.convertToPublic(coreVectorTileSourceInfo.fullExtent)
      }
      // Assigned above on the first read, so this assertion fails only if the conversion produced
      // null.
      return _fullExtent!!
    }

  /**
   * The initial extent to request vector tiles.
   */
  public val initialExtent: Envelope
    get() {
      // The initial extent follows the same convert-once rule and is cached apart from the full
      // extent.
      if (_initialExtent == null) {
        _initialExtent = Envelope.Factory.convertToPublic(coreVectorTileSourceInfo.initialExtent)
      }
      return _initialExtent!!
    }

  /**
   * Collection of levels of detail.
   */
  public val levelsOfDetail: List<LevelOfDetail>
    get() = coreVectorTileSourceInfo.levelsOfDetail.convertToPublic()

  /**
   * Specifies the maximum number of tiles that are allowed to be exported in an exportCache server
   * side generate.
   */
  public val maxExportTilesCount: Int
    get() = coreVectorTileSourceInfo.maxExportTilesCount

  /**
   * Maximum scale at which this data source is drawn. Smaller numbers express larger scales, so
   * the max scale value is the numerically smallest value.
   */
  public val maxScale: Double?
    get() = coreVectorTileSourceInfo.maxScale.takeIf { value ->
      !value.lte(0.0) && !value.isNaN()
    }

  /**
   * Minimum scale at which this data source is drawn. Larger numbers express smaller scales, so
   * the min scale value is the numerically largest value.
   */
  public val minScale: Double?
    get() = coreVectorTileSourceInfo.minScale.takeIf { value ->
      !value.lte(0.0) && !value.isNaN()
    }

  /**
   * [Name] of the vector tile source as defined in the tiling scheme resource.
   */
  public val name: String
    get() = coreVectorTileSourceInfo.name

  /**
   * Top left origin point of the tile grid.
   */
  public val origin: Point
    get() {
      // The origin Point is converted once and reused on later reads.
      if (_origin == null) {
        _origin = Point.Factory.convertToPublic(coreVectorTileSourceInfo.origin)
      }
      return _origin!!
    }

  /**
   * [SpatialReference] of the vector tile source as defined in the tiling scheme resource.
   */
  public val spatialReference: SpatialReference
    get() {
      // The spatial reference is converted once. The assertion below fails only if the conversion
      // produced null.
      if (_spatialReference == null) {
        _spatialReference =
          SpatialReference.Factory.convertToPublic(coreVectorTileSourceInfo.spatialReference)
      }
      return _spatialReference!!
    }

  /**
   * The vector tile source URI.
   */
  public val uri: String
    get() = coreVectorTileSourceInfo.uri

  /**
   * [Version] as defined in the vector tile source.
   */
  public val version: String
    get() = coreVectorTileSourceInfo.version

  /**
   * A factory for creating a [VectorTileSourceInfo] object.
   */
  internal object Factory :
    WrappingFactory<CoreVectorTileSourceInfo, VectorTileSourceInfo>(::VectorTileSourceInfo)
}
