/*
 * Recovers the concrete layer type behind a TimeAware reference for internal callers.
 */
@file:JvmName("TimeAwareKt")

package com.sytenix.arcgisservices

import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.KmlLayer
import com.sytenix.mapping.layers.RasterLayer
import com.sytenix.mapping.layers.WmsLayer

/**
 * Cast the time aware object to its real public layer type.
 */
internal fun <T> TimeAware.toPublicClass(): T {
    // Only the five listed layer types pass, and any other TimeAware throws; the cast to T is
    // unchecked, so a wrong T fails at the caller.
    return when (this) {
        is ArcGISMapImageLayer,
        is FeatureLayer,
        is RasterLayer,
        is WmsLayer,
        is KmlLayer -> this
        else -> throw UnsupportedOperationException("Cannot convert TimeAware to a public class")
    } as T
}
