/*
 * Wraps native notification details for a fence geotrigger, exposing the fence's geo element,
 * geometry, id, and whether it was entered or exited. The element and geometry are converted once
 * and cached; the id and notification type are read from the native object on each access.
 */
package com.sytenix.geotriggers

import com.sytenix.geometry.Geometry
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreFenceGeotriggerNotificationInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement

public class FenceGeotriggerNotificationInfo internal constructor(
  internal val coreFenceGeotriggerNotificationInfo: CoreFenceGeotriggerNotificationInfo

) : GeotriggerNotificationInfo(coreFenceGeotriggerNotificationInfo) {
    private var _fenceGeoElement: GeoElement? = null

    public val fenceGeoElement: GeoElement
        get() = _fenceGeoElement ?: (
            coreFenceGeotriggerNotificationInfo.fenceGeoElement.convertToPublic<Any?>()!!
        as GeoElement).also { _fenceGeoElement = it }

    private var _fenceGeometry: Geometry? = null

    public val fenceGeometry: Geometry
        get() = _fenceGeometry ?: Geometry.Factory.convertToPublic(coreFenceGeotriggerNotificationInfo.fenceGeometry)!!.also { _fenceGeometry = it }


    public val fenceId: String
        get() = coreFenceGeotriggerNotificationInfo.fenceId

    public val fenceNotificationType: FenceNotificationType
        get() = FenceNotificationType.Factory.convertToPublic(coreFenceGeotriggerNotificationInfo.fenceNotificationType)

    
    internal object Factory : WrappingFactory<CoreFenceGeotriggerNotificationInfo, FenceGeotriggerNotificationInfo>(::FenceGeotriggerNotificationInfo)
}
