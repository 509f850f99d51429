/*
 * Turns a core viewshed into its public wrapper by reading the core object's analysis type and
 * handing it to the matching subclass factory.
 */
package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysisType
import com.sytenix.internal.jni.CoreGeoElementViewshed
import com.sytenix.internal.jni.CoreLocationViewshed
import com.sytenix.internal.jni.CoreViewshed
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory for `Viewshed`.
 */
@Suppress("RemoveEmptyPrimaryConstructor")
public open class ViewshedFactory() : ArcGISFactory<CoreViewshed, Viewshed>() {
    override fun convertToPublic(coreObject: CoreViewshed?): Viewshed? {
        // A null core object, or an analysis type other than the two viewshed kinds, gives null.
        return when (coreObject?.objectType) {
            // The cast depends on objectType matching the core class, and the subclass factory's
            // result is asserted non-null.
            CoreAnalysisType.GEOELEMENTVIEWSHED ->
                GeoElementViewshed.Factory.convertToPublic(coreObject as CoreGeoElementViewshed)!!
            CoreAnalysisType.LOCATIONVIEWSHED ->
                LocationViewshed.Factory.convertToPublic(coreObject as CoreLocationViewshed)!!
            else -> null
        }
    }
}
