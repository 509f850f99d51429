/*
 * Exposes any parameter's native handle as a CoreElement; Java sees it under
 * GeoprocessingParameterKt.
 */
@file:JvmName("GeoprocessingParameterKt")

package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreElement

internal val GeoprocessingParameter.coreElementForGeoprocessingParameter: CoreElement
    get() = CoreElement.fromGeoprocessingParameter(coreGeoprocessingParameter)
