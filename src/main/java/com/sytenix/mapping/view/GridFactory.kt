/*
 * Turns a native grid object into the public Grid subclass that matches its native type tag,
 * handing the work to that subclass's own factory.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGrid
import com.sytenix.internal.jni.CoreGridType
import com.sytenix.internal.jni.CoreLatitudeLongitudeGrid
import com.sytenix.internal.jni.CoreMGRSGrid
import com.sytenix.internal.jni.CoreUSNGGrid
import com.sytenix.internal.jni.CoreUTMGrid
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Open so that Grid.Factory can inherit this dispatch.
 */
internal open class GridFactory : ArcGISFactory<CoreGrid, Grid> (){

    override fun convertToPublic(coreObject: CoreGrid?): Grid? {
        if (coreObject == null) return null
        // A type tag outside the four handled cases, such as unknown, yields null rather than
        // throwing.
        return when (coreObject.objectType) {
            // The cast depends on the type tag matching the native subclass, and the !! throws if
            // the subclass factory returns null.
            CoreGridType.LATITUDELONGITUDEGRID -> LatitudeLongitudeGrid.Factory.convertToPublic(coreObject as CoreLatitudeLongitudeGrid)!!
            CoreGridType.MGRSGRID -> MgrsGrid.Factory.convertToPublic(coreObject as CoreMGRSGrid)!!
            CoreGridType.USNGGRID -> UsngGrid.Factory.convertToPublic(coreObject as CoreUSNGGrid)!!
            CoreGridType.UTMGRID -> UtmGrid.Factory.convertToPublic(coreObject as CoreUTMGrid)!!
            else -> null
        }
    }
}
