/*
 * Turns a core line-of-sight object into its public wrapper by reading its analysis type and
 * passing it to the factory of the matching subclass.
 */
package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysisType
import com.sytenix.internal.jni.CoreGeoElementLineOfSight
import com.sytenix.internal.jni.CoreLineOfSight
import com.sytenix.internal.jni.CoreLocationLineOfSight
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class LineOfSightFactory : ArcGISFactory<CoreLineOfSight, LineOfSight?>() {
    @Suppress("UNCHECKED_CAST")
    override fun convertToPublic(coreObject: CoreLineOfSight?): LineOfSight? {
        // A null core object or any other type yields null, while the two matched branches cast
        // the object and assert a non-null result.
        return when (coreObject?.objectType) {
            CoreAnalysisType.GEOELEMENTLINEOFSIGHT -> GeoElementLineOfSight.Factory.convertToPublic(
                coreObject as CoreGeoElementLineOfSight
            )!!

            CoreAnalysisType.LOCATIONLINEOFSIGHT -> LocationLineOfSight.Factory.convertToPublic(
                coreObject as CoreLocationLineOfSight
            )!!
            else -> null
        }
    }
}
