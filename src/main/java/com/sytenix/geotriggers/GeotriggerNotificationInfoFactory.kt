/*
 * Converts a core geotrigger notification info into its public subclass by dispatching on the core
 * object's type tag; only the fence type maps to a result, so a null input or any other type
 * returns null.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceGeotriggerNotificationInfo
import com.sytenix.internal.jni.CoreGeotriggerNotificationInfo
import com.sytenix.internal.jni.CoreGeotriggerNotificationInfoType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class GeotriggerNotificationInfoFactory:
    ArcGISFactory<CoreGeotriggerNotificationInfo, GeotriggerNotificationInfo>() {

    override fun convertToPublic(coreObject: CoreGeotriggerNotificationInfo?): GeotriggerNotificationInfo? {
        var publicObject: GeotriggerNotificationInfo? = null
        when (coreObject?.objectType) {
            // The cast to the fence subclass relies on the type tag matching the core object's
            // actual class.
            CoreGeotriggerNotificationInfoType.FENCEGEOTRIGGERNOTIFICATIONINFO ->
                publicObject = FenceGeotriggerNotificationInfo.Factory.convertToPublic(coreObject as CoreFenceGeotriggerNotificationInfo)!!
            else -> {}
        }
        return publicObject
    }
}
