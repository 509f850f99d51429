package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.coreElementForGeoprocessingFeatureSet

/**
 * The element holding this feature set, for the core functions that take any kind of feature set.
 */
internal val FeatureSet.coreElement: CoreElement
    get() = when (this) {
        is FeatureCollectionTable -> CoreElement.fromFeatureCollectionTable(coreFeatureCollectionTable)
        is RelatedFeatureQueryResult -> CoreElement.fromRelatedFeatureQueryResult(coreRelatedFeatureQueryResult)
        is GeoprocessingFeatureSet -> coreElementForGeoprocessingFeatureSet
        else -> throw UnsupportedOperationException("Cannot convert FeatureSet to CoreElement")
    }
