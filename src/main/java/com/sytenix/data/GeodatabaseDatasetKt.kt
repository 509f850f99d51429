/*
 * Converts GeodatabaseDataset values and collections into core elements, arrays and vectors. Only
 * TransportationNetworkDataset is supported, and any other subtype throws
 * UnsupportedOperationException.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector

internal fun GeodatabaseDataset.coreElementType() = when (this) {
    is TransportationNetworkDataset -> CoreElementType.TRANSPORTATIONNETWORKDATASET
    else -> throw UnsupportedOperationException("Cannot convert GeodatabaseDataset to CoreElementType.")
}

/**
 * Only the first element decides the element type. An empty collection gives VARIANT.
 */
internal fun Iterable<GeodatabaseDataset>.coreElementType() =
    firstOrNull()?.coreElementType() ?: CoreElementType.VARIANT

/**
 * The element type is picked from the first element, but every element is then cast by
 * toPublicClass. A later element of another subtype would throw. An empty collection maps to an
 * empty VARIANT array.
 */
internal fun Iterable<GeodatabaseDataset>.createCoreArray(): CoreArray =
    when (coreElementType()) {
        CoreElementType.TRANSPORTATIONNETWORKDATASET ->
            map { it.toPublicClass<TransportationNetworkDataset>() }

        // VARIANT is reached only for an empty collection, so this maps nothing.
        CoreElementType.VARIANT -> map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<GeodatabaseDataset> to a CoreArray.")
    }.createCoreArray(coreElementType())

internal fun Iterable<GeodatabaseDataset>.createCoreVector(): CoreVector =
    when (coreElementType()) {
        CoreElementType.TRANSPORTATIONNETWORKDATASET ->
            map { it.toPublicClass<TransportationNetworkDataset>() }

        CoreElementType.VARIANT -> map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<GeodatabaseDataset> to a CoreVector.")
    }.createCoreVector(coreElementType())

/**
 * Delegates to the TransportationNetworkDataset conversion and throws for any other subtype.
 */
internal val GeodatabaseDataset.coreElement: CoreElement
    get() = when (this) {
        is TransportationNetworkDataset -> this.coreElementForTransportationNetworkDataset
        else -> throw UnsupportedOperationException("Cannot convert GeodatabaseDataset to CoreElement")
    }

/**
 * T is erased, so this cast does not check T. A wrong T fails later at the caller's use, not here.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> GeodatabaseDataset.toPublicClass(): T = when (this) {
    is TransportationNetworkDataset -> this as T
    else -> throw UnsupportedOperationException("Cannot convert GeodatabaseDataset to a public class")
}
