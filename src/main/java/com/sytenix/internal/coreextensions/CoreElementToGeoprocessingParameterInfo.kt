/*
 * Converts a core element holding geoprocessing parameter info into the public
 * GeoprocessingParameterInfo through that type's factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.geoprocessing.GeoprocessingParameterInfo

internal val coreElementToGeoprocessingParameterInfo: (CoreElement) -> Any? = { element ->
    GeoprocessingParameterInfo.Factory.convertToPublic(element.valueAsGeoprocessingParameterInfo)
}
