package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter

/**
 * Defines the collection of outputs resulting from executing a geoprocess.
 */
public class GeoprocessingResult internal constructor(
  internal val coreGeoprocessingResult: CoreGeoprocessingResult
) {
  // Cached wrappers of the core values, created on first access.
  private var _mapImageLayer: ArcGISMapImageLayer? = null
  /**
   * Filled on first read of outputs. The map has no setter, so it is converted only once.
   */
  private lateinit var _outputs: MutableDictionaryImpl<String, GeoprocessingParameter>

  /**
   * The [ArcGISMapImageLayer] resulting from executing a geoprocess.
   */
  public val mapImageLayer: ArcGISMapImageLayer?
    get() = _mapImageLayer
      ?: ArcGISMapImageLayer.Factory.convertToPublic(coreGeoprocessingResult.mapImageLayer)
        .also { _mapImageLayer = it }

  /**
   * A dictionary of output parameters.
   */
  public val outputs: Map<String, GeoprocessingParameter>
    get() {
      // Converted once, so repeated reads return the same map instance. A null map image layer is
      // not cached and is converted again on each read.
      if (!::_outputs.isInitialized) {
        _outputs = coreGeoprocessingResult.outputs.convertToPublic()
      }
      return _outputs
    }

  /**
   * Builds a public wrapper from an existing core result through the internal constructor.
   */
  internal object Factory : WrappingFactory<CoreGeoprocessingResult, GeoprocessingResult>(
    ::GeoprocessingResult
  )
}
