/*
 * Extension helpers that map public GeoElement subtypes to native element kinds and element
 * handles, and pack collections of them into native arrays or vectors. A collection's element type
 * comes from its first item. Each item is then cast to the matching public subtype, and the list
 * and that type are passed to the platform createCoreArray or createCoreVector. An empty
 * collection becomes VARIANT. A subtype outside the five supported kinds raises
 * UnsupportedOperationException.
 */
package com.sytenix.mapping

import com.sytenix.data.Feature
import com.sytenix.data.coreElementForFeature
import com.sytenix.hydrography.EncFeature
import com.sytenix.hydrography.coreElementForEncFeature
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.kml.KmlPlacemark
import com.sytenix.mapping.layers.RasterCell
import com.sytenix.mapping.layers.WmsFeature
import com.sytenix.mapping.layers.coreElementForRasterCell
import com.sytenix.mapping.layers.coreElementForWmsFeature
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.coreElementForGraphic

/** Returns the CoreElementType associated with this GeoElement. */
internal fun GeoElement.coreElementType(): CoreElementType =
    when(this) {
        is EncFeature -> CoreElementType.ENCFEATURE
        is Feature -> CoreElementType.FEATURE
        is Graphic -> CoreElementType.GRAPHIC
        is RasterCell -> CoreElementType.RASTERCELL
        is WmsFeature -> CoreElementType.WMSFEATURE
        else -> throw UnsupportedOperationException("Cannot convert GeoElement to CoreElementType.")
    }

/** Returns the CoreElementType associated with this Iterable of GeoElement. This should not be
 * called with a list that contains different types of GeoElement. */
internal fun Iterable<GeoElement>.coreElementType(): CoreElementType =
    firstOrNull()?.coreElementType() ?: CoreElementType.VARIANT

/** Creates a new CoreArray from the Iterable<GeoElement>. */
internal fun Iterable<GeoElement>.createCoreArray(): CoreArray =
    when (coreElementType()) {
        // The first element picks the branch. For example, a list that starts with a Feature takes
        // the FEATURE branch, so every item is cast through toPublicClass<Feature> before the list
        // is handed on with FEATURE.
        CoreElementType.ENCFEATURE -> map { it.toPublicClass<EncFeature>() }
        CoreElementType.FEATURE -> map { it.toPublicClass<Feature>() }
        CoreElementType.GRAPHIC -> map { it.toPublicClass<Graphic>() }
        CoreElementType.RASTERCELL -> map { it.toPublicClass<RasterCell>() }
        CoreElementType.WMSFEATURE -> map { it.toPublicClass<WmsFeature>() }
        // This branch is reached only for an empty collection, because a non-empty one either
        // yields one of the five types above or throws. The elements pass through unchanged.
        CoreElementType.VARIANT -> map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<GeoElement> to a CoreArray.")
    }.createCoreArray(coreElementType())

/** Creates a new CoreVector from the Iterable<GeoElement>. */
internal fun Iterable<GeoElement>.createCoreVector(): CoreVector =
    when(coreElementType()) {
        // This uses the same branching as createCoreArray, but the cast list goes to
        // createCoreVector together with the first element's type.
        CoreElementType.ENCFEATURE -> map { it.toPublicClass<EncFeature>() }
        CoreElementType.FEATURE -> map { it.toPublicClass<Feature>() }
        CoreElementType.GRAPHIC -> map { it.toPublicClass<Graphic>() }
        CoreElementType.RASTERCELL -> map { it.toPublicClass<RasterCell>() }
        CoreElementType.WMSFEATURE -> map { it.toPublicClass<WmsFeature>() }
        // As in createCoreArray, this branch is taken only when the collection has no elements.
        CoreElementType.VARIANT -> map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<GeoElement> to a CoreVector.")
    }.createCoreVector(coreElementType())

/** Returns the CoreElement associated with this GeoElement. */
internal val GeoElement.coreElement: CoreElement
    get() = when(this) {
        is EncFeature -> coreElementForEncFeature
        is Feature -> coreElementForFeature
        is Graphic -> coreElementForGraphic
        is RasterCell -> coreElementForRasterCell
        is WmsFeature -> coreElementForWmsFeature
        else -> throw UnsupportedOperationException("Cannot convert GeoElement to CoreElement")
    }

/** Pulls the public GeoElement sub-class out of this GeoElement. */
@Suppress("UNCHECKED_CAST")
internal fun <T> GeoElement.toPublicClass(): T {
    // KmlPlacemark is accepted here, although coreElementType and coreElement both throw for it.
    // So a placemark passes this cast but cannot be converted to a native element type.
    return when(this) {
        is EncFeature -> this
        is Feature -> this
        is Graphic -> this
        is KmlPlacemark -> this
        is RasterCell -> this
        is WmsFeature -> this
        else -> throw UnsupportedOperationException("Cannot convert GeoElement to a public class")
    }.let {
        // T is not reified, so this cast is not checked inside the function. A mismatched T shows
        // up only where the caller uses the result as that type.
        return it as T
    }
}
