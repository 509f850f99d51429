/*
 * Converts popup sources, which are sublayers, feature tables or graphics overlays, into the core
 * types used by the native layer. The single-source functions switch on the runtime class, and any
 * other implementation throws UnsupportedOperationException. The iterable functions take the
 * element type from the first source only, cast every element to that concrete public class with
 * toPublicClass, and hand the typed list to the generic createCoreArray or createCoreVector
 * helpers. An empty iterable is given the VARIANT type.
 */
@file:JvmName("PopupSourceKt")

package com.sytenix.mapping.popup

import com.sytenix.data.FeatureTable
import com.sytenix.data.coreElementForFeatureTable
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.layers.ArcGISSublayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.RasterLayer
import com.sytenix.mapping.layers.coreElementForArcGISSublayer
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.coreElementForGraphicsOverlay

/**
 * Returns the [CoreElementType] of a [PopupSource].
 */
internal fun PopupSource.coreElementType(): CoreElementType {
    // The order of checks decides the type when an object matches more than one branch; the first
    // match wins.
    return when (this) {
        is ArcGISSublayer -> CoreElementType.ARCGISSUBLAYER
        is FeatureTable -> CoreElementType.FEATURETABLE
        is GraphicsOverlay -> CoreElementType.GRAPHICSOVERLAY
        else -> throw UnsupportedOperationException("Cannot convert PopupSource to CoreElementType.")
    }
}

/**
 * Returns the [CoreElementType] of an Iterable of [PopupSource].
 */
internal fun Iterable<PopupSource>.coreElementType(): CoreElementType {
    // Only the first element is inspected, so the whole iterable is typed by it. For example, a
    // list that starts with a FeatureTable is reported as FEATURETABLE.
    val firstSource: PopupSource? = firstOrNull()
    return when {
        // For an empty iterable this branch is skipped, which gives VARIANT.
        firstSource != null -> firstSource.coreElementType()
        else -> CoreElementType.VARIANT
    }
}

/**
 * Returns this iterable of [PopupSource] as a core array.
 */
internal fun Iterable<PopupSource>.createCoreArray(): CoreArray {
    // VARIANT is reached only for an empty iterable, so its branch maps nothing and yields an
    // empty list.
    val collection = when (coreElementType()) {
        CoreElementType.ARCGISSUBLAYER -> map { it.toPublicClass<ArcGISSublayer>() }
        CoreElementType.FEATURETABLE -> map { it.toPublicClass<FeatureTable>() }
        CoreElementType.GRAPHICSOVERLAY -> map { it.toPublicClass<GraphicsOverlay>() }
        CoreElementType.VARIANT -> map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<PopupSource> to a CoreArray.")
    }
    // The type is computed again here so the core array is created with the same element type that
    // chose the cast above.
    return collection.createCoreArray(coreElementType())
}

/**
 * Returns this iterable of [PopupSource] as a core vector.
 */
internal fun Iterable<PopupSource>.createCoreVector(): CoreVector {
    // This follows the same steps as createCoreArray but builds a core vector instead.
    val collection = when (coreElementType()) {
        CoreElementType.ARCGISSUBLAYER -> map { it.toPublicClass<ArcGISSublayer>() }
        CoreElementType.FEATURETABLE -> map { it.toPublicClass<FeatureTable>() }
        CoreElementType.GRAPHICSOVERLAY -> map { it.toPublicClass<GraphicsOverlay>() }
        CoreElementType.VARIANT -> map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<PopupSource> to a CoreVector.")
    }
    return collection.createCoreVector(coreElementType())
}

/**
 * Returns the CoreElement for the [PopupSource].
 */
internal val PopupSource.coreElement: CoreElement
    get() = when (this) {
        is ArcGISSublayer -> coreElementForArcGISSublayer
        is FeatureTable -> coreElementForFeatureTable
        is GraphicsOverlay -> coreElementForGraphicsOverlay
        else -> throw UnsupportedOperationException("Cannot convert PopupSource to CoreElement")
    }

/**
 * Returns this [PopupSource] cast to the requested public class.
 */
internal inline fun <reified T> PopupSource.toPublicClass(): T =
    when (this) {
        is ArcGISSublayer -> this
        is FeatureTable -> this
        is GraphicsOverlay -> this
        is FeatureLayer -> this
        is RasterLayer -> this
        else -> throw UnsupportedOperationException("Cannot convert PopupSource to a public class")
    } as T
