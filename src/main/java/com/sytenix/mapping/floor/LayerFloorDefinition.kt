package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreLayerFloorDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines how the features of a floor-aware layer are assigned to floor levels.
 */
public class LayerFloorDefinition internal constructor(
    internal val coreLayerFloorDefinition: CoreLayerFloorDefinition
) {

    /**
     * Module code turns core definitions into public ones through this object.
     */
    internal object Factory : WrappingFactory<CoreLayerFloorDefinition, LayerFloorDefinition>(::LayerFloorDefinition)
}
