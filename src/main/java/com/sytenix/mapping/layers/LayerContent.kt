package com.sytenix.mapping.layers

import kotlinx.coroutines.flow.Flow
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector

/**
 * An interface represent a layer or sublayer contained in a class such as Layer, ArcGISSceneLayer,
 * GroupLayer, LayerList, or ArcGISSublayer.
 */
public sealed interface LayerContent {

    /**
     * Fetches a list of legend infos. The fetchLegendInfos operation fetches all the data necessary
     * to draw the symbols, labels, and descriptions within the legend, though it doesn't actually
     * draw the legend.
     */
    public suspend fun fetchLegendInfos(): Result<List<LegendInfo>>

    /** Specifies whether the layer or sublayer can be shown / hidden, false otherwise. */
    public val canChangeVisibility: Boolean

    /** The view name of the Layer. */
    public val name: String

    /**
     * Whether or not the layer content is shown in the legend. True to show the layer in the
     * legend; otherwise false.
     */
    public var showInLegend: Boolean

    /** A list of LayerContent that are sublayers or member layers of this layer. */
    public val subLayerContents: Flow<List<LayerContent?>?>?

    /** True to make the layer content visible, false to make it invisible. */
    public var isVisible: Boolean

    /**
     * Specifies whether this LayerContent is visible at the given scale. The [scale] is assumed to
     * be greater than 0 and equal to or less than the current scale. If either doesn't hold, the
     * result is meaningless.
     */
    public fun isVisibleAtScale(scale: Double): Boolean
}

/**
 * Converts the layer content to a CoreElement.
 */
internal val LayerContent.coreElement: CoreElement
    get() = when (this) {
        is AnnotationSublayer -> coreElementForAnnotationSublayer
        is ArcGISSublayer -> coreElementForArcGISSublayer
        is Layer -> coreElementForLayer
        is WmsSublayer -> coreElementForWmsSublayer
        else -> throw UnsupportedOperationException("Cannot convert LayerContent to CoreElement")
    }

/**
 * Gets the `LayerContent.coreElementType` value for this collection.
 *
 * @return `LayerContent.coreElementType` value of the first element, or `CoreElementType.VARIANT` if empty.
 */
internal val Iterable<LayerContent>.coreElementType: CoreElementType
    get() = firstOrNull()?.coreElementType ?: CoreElementType.VARIANT

/**
 * Gets the `LayerContent.coreElementType` value for the type.
 *
 * @return `LayerContent.coreElementType` value.
 */
internal val LayerContent.coreElementType: CoreElementType
    get() = when (this) {
        is AnnotationSublayer -> CoreElementType.ANNOTATIONSUBLAYER
        is ArcGISSublayer -> CoreElementType.ARCGISSUBLAYER
        is Layer -> CoreElementType.LAYER
        is WmsSublayer -> CoreElementType.WMSSUBLAYER
        else -> throw UnsupportedOperationException("Cannot convert LayerContent to CoreElementType.")
    }

/**
 * Converts the collection to a `CoreArray`.
 */
@Suppress("UNCHECKED_CAST")
internal fun Iterable<LayerContent>.createCoreArray(): CoreArray {
    // The element type comes from the first element only, so every element must be the same kind
    // as the first. A later element of another kind fails the cast inside the map with a
    // ClassCastException.
    val coreType = coreElementType
    val coreAnyCollection = map {
        when (coreType) {
            CoreElementType.ANNOTATIONSUBLAYER -> (it.toPublicClass<Any?>() as AnnotationSublayer)
            CoreElementType.ARCGISSUBLAYER -> (it.toPublicClass<Any?>() as ArcGISSublayer)
            CoreElementType.LAYER -> (it.toPublicClass<Any?>() as Layer)
            CoreElementType.WMSSUBLAYER -> (it.toPublicClass<Any?>() as WmsSublayer)
            // The first element's type is always one of the four kinds above, or the lookup
            // throws. So VARIANT is only chosen for an empty collection, whose map runs no branch.
            CoreElementType.VARIANT -> it
            else -> {
                throw UnsupportedOperationException("Cannot convert Iterable<LayerContent> to a CoreArray.")
            }
        }
    }
    // Passing the computed type keeps an empty collection typed as VARIANT rather than as any
    // layer kind.
    return coreAnyCollection.createCoreArray(coreType)
}

/**
 * Converts the collection to a `CoreVector`.
 */
@Suppress("UNCHECKED_CAST")
internal fun Iterable<LayerContent>.createCoreVector(): CoreVector {
    // Same first-element rule as createCoreArray: a mixed collection fails the cast, and an empty
    // one yields a VARIANT vector.
    val coreType = coreElementType
    val coreAnyCollection = map {
        when (coreType) {
            CoreElementType.ANNOTATIONSUBLAYER -> (it.toPublicClass<Any?>() as AnnotationSublayer)
            CoreElementType.ARCGISSUBLAYER -> (it.toPublicClass<Any?>() as ArcGISSublayer)
            CoreElementType.LAYER -> (it.toPublicClass<Any?>() as Layer)
            CoreElementType.WMSSUBLAYER -> (it.toPublicClass<Any?>() as WmsSublayer)
            CoreElementType.VARIANT -> it
            else -> {
                throw UnsupportedOperationException("Cannot convert Iterable<LayerContent> to a CoreVector.")
            }
        }
    }
    return coreAnyCollection.createCoreVector(coreType)
}

/**
 * Returns this LayerContent as its public class.
 *
 * @throws UnsupportedOperationException if the conversion is not supported.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> LayerContent.toPublicClass(): T =
    when (this) {
        is AnnotationSublayer -> this
        is ArcGISSublayer -> this
        is Layer -> this
        is WmsSublayer -> this
        else -> throw UnsupportedOperationException("Cannot convert LayerContent to a public class")
    } as T
