@file:JvmName("GeoprocessingFeatureSetKt")

package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] wrapping this feature set's core object.
 */
internal val GeoprocessingFeatureSet.coreElementForGeoprocessingFeatureSet: CoreElement
  get() = CoreElement.fromGeoprocessingFeatureSet(this.coreGeoprocessingFeatureSet)
