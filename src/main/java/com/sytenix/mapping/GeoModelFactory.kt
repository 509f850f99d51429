/*
 * Turns a core geo-model handle into its public wrapper by checking the core object's type and
 * handing it to the map or scene factory. A null input, or any other type, yields null.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreGeoModel
import com.sytenix.internal.jni.CoreGeoModelType
import com.sytenix.internal.jni.CoreMap
import com.sytenix.internal.jni.CoreScene
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class GeoModelFactory : ArcGISFactory<CoreGeoModel, GeoModel>() {
    override fun convertToPublic(coreObject: CoreGeoModel?): GeoModel? {
        coreObject ?: return null

        return when (coreObject.getObjectType()) {
            // The cast assumes that a MAP-typed object is a CoreMap, and !! throws if the map
            // factory returns null.
            CoreGeoModelType.MAP -> ArcGISMap.Factory.convertToPublic(coreObject as CoreMap)!!
            CoreGeoModelType.SCENE -> ArcGISScene.Factory.convertToPublic(coreObject as CoreScene)!!
            else -> null
        }
    }
}
