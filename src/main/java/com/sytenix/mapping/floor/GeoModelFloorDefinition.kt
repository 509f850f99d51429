package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreGeoModelFloorDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the floor-aware data of a map or scene: its sites, facilities and levels layers.
 */
public class GeoModelFloorDefinition internal constructor(
    internal val coreGeoModelFloorDefinition: CoreGeoModelFloorDefinition
) {

    /**
     * Module code turns core definitions into public ones through this object.
     */
    internal object Factory : WrappingFactory<CoreGeoModelFloorDefinition, GeoModelFloorDefinition>(::GeoModelFloorDefinition)
}
