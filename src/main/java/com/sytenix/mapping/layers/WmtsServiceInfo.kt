package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWMTSServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains information about a WMTS service.
 *
 * The WMTS standard defines a web interface for serving digital [maps][ArcGISMap].
 */
public class WmtsServiceInfo internal constructor(
  internal val coreWmtsServiceInfo: CoreWMTSServiceInfo
) {
  /**
   * Text description of the WMTS service.
   */
  public val description: String
    get() = coreWmtsServiceInfo.description

  /**
   * Metadata keywords associated with the service.
   */
  public val keywords: List<String>
    get() = coreWmtsServiceInfo.keywords.convertToPublic()

  /**
   * The layers associated with the service.
   */
  public val layerInfos: List<WmtsLayerInfo>
    get() = coreWmtsServiceInfo.layerInfos.convertToPublic()

  /**
   * The tilematricesets associated with the service.
   */
  public val tileMatrixSets: List<WmtsTileMatrixSet>
    get() = coreWmtsServiceInfo.tileMatrixSets.convertToPublic()

  /**
   * Descriptive title for the WMTS service.
   */
  public val title: String
    get() = coreWmtsServiceInfo.title

  /**
   * WMTS version.
   */
  public val version: String
    get() = coreWmtsServiceInfo.version

  /**
   * A factory for creating a [WmtsServiceInfo] object.
   */
  internal object Factory : WrappingFactory<CoreWMTSServiceInfo, WmtsServiceInfo>(::WmtsServiceInfo)
}
