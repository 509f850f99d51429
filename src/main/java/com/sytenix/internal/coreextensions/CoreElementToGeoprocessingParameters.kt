/*
 * Converts a core element holding geoprocessing parameters into the public GeoprocessingParameters
 * through that type's factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters

internal val coreElementToGeoprocessingParameters: (CoreElement) -> Any? = { element ->
    GeoprocessingParameters.Factory.convertToPublic(element.valueAsGeoprocessingParameters)
}
