package com.sytenix.arcgisservices

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMapServiceLayerIdInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An API object used to represent information about a layer of a map service.
 *
 * @property coreMapServiceLayerIdInfo the handler containing information about a map service layer.
 */
class MapServiceLayerIdInfo internal constructor(
  internal val coreMapServiceLayerIdInfo: CoreMapServiceLayerIdInfo
) : IdInfo(coreMapServiceLayerIdInfo) {

  /**
   * The maximum scale for the layer. When the map is zoomed beyond the maximum scale, the layer
   * is not visible. Null if the value is not positive or not a number.
   */
  val maxScale: Double?
    get() = coreMapServiceLayerIdInfo.maxScale.takeIf { !it.lte(0.0) && !it.isNaN() }

  /**
   * The minimum scale for the layer. When the map is zoomed beyond the minimum scale, the layer
   * is not visible. Null if the value is not positive or not a number.
   */
  val minScale: Double?
    get() = coreMapServiceLayerIdInfo.minScale.takeIf { !it.lte(0.0) && !it.isNaN() }

  /**
   * Layer identifier of the parent layer, or null if there is none.
   */
  val parentLayerId: Long?
    get() = coreMapServiceLayerIdInfo.parentLayerId.takeIf { it != -1L }

  /**
   * The type of [ArcGISMapServiceSublayer].
   */
  val serviceType: ArcGISMapServiceSublayerType
    get() = ArcGISMapServiceSublayerType.Factory.convertToPublic(coreMapServiceLayerIdInfo.serviceType)

  /**
   * A list of Ids identifying the sublayers.
   */
  val sublayerIds: List<Long>
    get() = coreMapServiceLayerIdInfo.sublayerIds.convertToPublic()

  /**
   * TRUE if the layer is visible by default.
   */
  val isVisibleByDefault: Boolean
    get() = coreMapServiceLayerIdInfo.defaultVisibility

  /**
   * Factory used for creating MapServiceLayerIdInfo objects.
   */
  internal object Factory : WrappingFactory<CoreMapServiceLayerIdInfo, MapServiceLayerIdInfo>(
    creator = ::MapServiceLayerIdInfo
  )
}
