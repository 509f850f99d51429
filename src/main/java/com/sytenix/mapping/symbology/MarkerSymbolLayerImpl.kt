package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbolLayer

/**
 * An implementation class of MarkerSymbolLayer used to create instances
 * of the base marker symbol layer type.
 */
internal class MarkerSymbolLayerImpl(
    coreMarkerSymbolLayer: CoreMarkerSymbolLayer
) : MarkerSymbolLayer(coreMarkerSymbolLayer)
