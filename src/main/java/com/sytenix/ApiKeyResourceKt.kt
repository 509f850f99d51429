@file:JvmName("ApiKeyResourceKt")

package com.sytenix

import com.sytenix.data.ServiceFeatureTable
import com.sytenix.data.coreElementForServiceFeatureTable
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.Basemap
import com.sytenix.mapping.layers.ArcGISSceneLayer
import com.sytenix.mapping.layers.ArcGISTiledLayer
import com.sytenix.mapping.layers.ArcGISVectorTiledLayer
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesTask
import com.sytenix.tasks.geocode.LocatorTask
import com.sytenix.tasks.geodatabase.GeodatabaseSyncTask
import com.sytenix.tasks.networkanalysis.ClosestFacilityTask
import com.sytenix.tasks.networkanalysis.RouteTask
import com.sytenix.tasks.networkanalysis.ServiceAreaTask
import com.sytenix.tasks.tilecache.ExportTileCacheTask

/**
 * Gets the [CoreElementType] that represents this [ApiKeyResource].
 *
 * @throws UnsupportedOperationException when called on an [ApiKeyResource] that cannot be represented as a [CoreElementType]
 */
internal fun ApiKeyResource.coreElementType(): CoreElementType = when (this) {
    is ServiceFeatureTable -> CoreElementType.SERVICEFEATURETABLE
    else -> throw UnsupportedOperationException("Cannot convert ApiKeyResource to CoreElementType.")
}

/**
 * Gets the [CoreElementType] that represents this collection of [ApiKeyResource]s.
 *
 * @receiver Iterable<ApiKeyResource>
 */
internal fun Iterable<ApiKeyResource>.coreElementType(): CoreElementType {
    // The first element alone decides the type for the whole collection. An empty collection gives
    // VARIANT, and a first element that isn't a ServiceFeatureTable throws.
    return this.firstOrNull()?.coreElementType() ?: CoreElementType.VARIANT
}

/**
 * Creates a [CoreArray] that represents this Iterable<[ApiKeyResource]>.
 *
 * @throws UnsupportedOperationException if the conversion cannot be done given the current [coreElementType].
 */
internal fun Iterable<ApiKeyResource>.createCoreArray(): CoreArray {
    val coreElementType = this.coreElementType()
    val resourceList = when (coreElementType) {
        // Each element goes through toPublicClass, which throws UnsupportedOperationException for
        // any type outside its list.
        CoreElementType.SERVICEFEATURETABLE -> this.map { it.toPublicClass<ServiceFeatureTable>() }
        // VARIANT only results from an empty collection, because a non-empty one either gives
        // SERVICEFEATURETABLE or has already thrown. This branch therefore maps an empty list.
        CoreElementType.VARIANT -> this.map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<ApiKeyResource> to a CoreArray.")
    }
    // The type is computed again from the first element, so it always equals the coreElementType
    // used to build resourceList.
    return resourceList.createCoreArray(this.coreElementType())
}

/**
 * Creates a [CoreVector] that represents this Iterable<[ApiKeyResource]>.
 *
 * @throws UnsupportedOperationException if the conversion cannot be done given the current [coreElementType].
 */
internal fun Iterable<ApiKeyResource>.createCoreVector(): CoreVector {
    // Follows the same rules as createCoreArray: the first element decides the type, and an empty
    // collection becomes VARIANT.
    val coreElementType = this.coreElementType()
    val resourceList = when (coreElementType) {
        CoreElementType.SERVICEFEATURETABLE -> this.map { it.toPublicClass<ServiceFeatureTable>() }
        CoreElementType.VARIANT -> this.map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<ApiKeyResource> to a CoreVector.")
    }
    // An empty collection reaches here with VARIANT as its element type.
    return resourceList.createCoreVector(this.coreElementType())
}

/**
 * Gets the [CoreElement] that represents this [ApiKeyResource].
 *
 * @throws UnsupportedOperationException when called on an [ApiKeyResource] that cannot be represented as a [CoreElement]
 */
internal val ApiKeyResource.coreElement: CoreElement
    get() = when (this) {
        is ServiceFeatureTable -> coreElementForServiceFeatureTable
        else -> throw UnsupportedOperationException("Cannot convert ApiKeyResource to CoreElement")
    }

/**
 * Converts an [ApiKeyResource] instance to its public instance.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> ApiKeyResource.toPublicClass(): T = when (this) {
    is Basemap,
    is ClosestFacilityTask,
    is ExportTileCacheTask,
    is ExportVectorTilesTask,
    is ServiceFeatureTable,
    is GeodatabaseSyncTask,
    is ArcGISSceneLayer,
    is ArcGISTiledLayer,
    is ArcGISVectorTiledLayer,
    is LocatorTask,
    is RouteTask,
    is ServiceAreaTask -> this as T
    else -> throw UnsupportedOperationException("Cannot convert ApiKeyResource to a public class")
}
