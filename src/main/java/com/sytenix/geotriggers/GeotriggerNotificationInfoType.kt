package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerNotificationInfoType

/**
 * Types of geotrigger notifications.
 *
 * Geotrigger notifications can be fired in different ways based on the type of geotrigger. For example, if the monitored
 * geotrigger is of type FenceGeotrigger, the geotrigger notification related to it will be of type
 * FENCEGEOTRIGGERNOTIFICATIONINFO.
 */
public sealed class GeotriggerNotificationInfoType(internal val coreGeotriggerNotificationInfoType: CoreGeotriggerNotificationInfoType) {

    /**
     * A notification that resulted from monitoring a FenceGeotrigger.
     */
    public object FenceGeotriggerNotificationInfo: GeotriggerNotificationInfoType(CoreGeotriggerNotificationInfoType.FENCEGEOTRIGGERNOTIFICATIONINFO)

    /**
     * Factory companion object to convert the core [CoreGeotriggerNotificationInfoType] into the corresponding [GeotriggerNotificationInfoType].
     */
    internal object Factory {
        fun convertToPublic(coreGeotriggerNotificationInfoType: CoreGeotriggerNotificationInfoType):
                GeotriggerNotificationInfoType {
            // The when is exhaustive without an else, so a new core notification type fails to
            // compile until it is mapped. The result is always a singleton object.
            return when (coreGeotriggerNotificationInfoType) {
                CoreGeotriggerNotificationInfoType.FENCEGEOTRIGGERNOTIFICATIONINFO -> FenceGeotriggerNotificationInfo
            }
        }
    }
}
