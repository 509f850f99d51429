/*
 * Turns a core id info into the public IdInfo subclass chosen by its object type; IdInfo's
 * companion extends this class, so IdInfo.convertToPublic dispatches here.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreFeatureServiceLayerIdInfo
import com.sytenix.internal.jni.CoreIdInfo
import com.sytenix.internal.jni.CoreIdInfoType
import com.sytenix.internal.jni.CoreMapServiceLayerIdInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Converts a core id info to the public [IdInfo] subclass matching its object type.
 */
internal open class IdInfoFactory : WrappingFactory<CoreIdInfo, IdInfo>(::IdInfoImpl) {
    override fun convertToPublic(coreObject: CoreIdInfo?): IdInfo? {
        if (coreObject == null) return null
        return when (coreObject.objectType) {
            // This cast relies on the object type tag matching the core object's runtime class.
            CoreIdInfoType.FEATURESERVICELAYERIDINFO ->
                FeatureServiceLayerIdInfo.convertToPublic(coreObject as CoreFeatureServiceLayerIdInfo)!!
            // Plain id infos go to the base WrappingFactory, which wraps them in IdInfoImpl; any
            // other type yields null.
            CoreIdInfoType.IDINFO ->
                super.convertToPublic(coreObject)
            CoreIdInfoType.MAPSERVICELAYERIDINFO ->
                MapServiceLayerIdInfo.Factory.convertToPublic(coreObject as CoreMapServiceLayerIdInfo)!!
            else -> null
        }
    }
}
