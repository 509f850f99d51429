/*
 * Casts a FloorAware to T when it is a scene or feature layer; other implementations throw
 * UnsupportedOperationException.
 */
@file:JvmName("FloorAwareKt")

package com.sytenix.mapping.floor

import com.sytenix.mapping.layers.ArcGISSceneLayer
import com.sytenix.mapping.layers.FeatureLayer

internal inline fun <reified T> FloorAware.toPublicClass(): T {
    return when(this) {
        is ArcGISSceneLayer,
        is FeatureLayer -> {
            // T is reified, so a mismatched T fails here with ClassCastException.
            this as T
        }
        else -> throw UnsupportedOperationException("Cannot convert FloorAware to a public class")
    }
}
