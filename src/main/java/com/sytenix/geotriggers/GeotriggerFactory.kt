/*
 * Wraps a core geotrigger in its public subclass; only fence geotriggers are handled, and null or
 * other types yield null.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceGeotrigger
import com.sytenix.internal.jni.CoreGeotrigger
import com.sytenix.internal.jni.CoreGeotriggerType
import com.sytenix.internal.wrapping.ArcGISFactory

public open class GeotriggerFactory: ArcGISFactory<CoreGeotrigger, Geotrigger>() {

    override fun convertToPublic(coreObject: CoreGeotrigger?): Geotrigger? =
        coreObject?.let { coreGeotrigger ->
            when (coreGeotrigger.objectType) {
                // The cast relies on the reported type matching the runtime class.
                CoreGeotriggerType.FENCEGEOTRIGGER -> FenceGeotrigger.Factory.convertToPublic(coreGeotrigger as CoreFenceGeotrigger)!!
                else -> null
            }
        }
}
