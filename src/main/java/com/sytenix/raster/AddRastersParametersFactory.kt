package com.sytenix.raster

import com.sytenix.internal.jni.CoreAddRastersParameters
import com.sytenix.internal.jni.CoreAddRastersParametersType
import com.sytenix.internal.jni.CoreFrameCameraAddRastersParameters
import com.sytenix.internal.wrapping.WrappingFactory

/** Factory for [AddRastersParameters] instances.  Creates the appropriate Kotlin counterpart for a
 * [CoreAddRastersParameters]. */
internal open class AddRastersParametersFactory :
    WrappingFactory<CoreAddRastersParameters, AddRastersParameters>(
        { coreAddRastersParameters -> AddRastersParametersImpl(coreAddRastersParameters) }
    ) {

    // Dispatches on the core type tag so that a frame-camera core object gets its own subclass
    // wrapper rather than the generic implementation. A null input gives null.
    override fun convertToPublic(coreObject: CoreAddRastersParameters?): AddRastersParameters? {
        return if (coreObject == null) {
            null
        } else  {
            // If an object tagged FRAMECAMERAADDRASTERSPARAMETERS is not a
            // CoreFrameCameraAddRastersParameters, the cast below throws ClassCastException. Any
            // other tag gives null.
            when (coreObject.objectType) {
                // the requested wrapper type was AddRastersParameters.
                CoreAddRastersParametersType.ADDRASTERSPARAMETERS -> super.convertToPublic(coreObject)

                // The requested wrapper type was FrameCameraAddRastersParameters.
                CoreAddRastersParametersType.FRAMECAMERAADDRASTERSPARAMETERS ->
                    FrameCameraAddRastersParameters.Factory.convertToPublic(
                        coreObject as CoreFrameCameraAddRastersParameters
                    )!!

                // no other implementation types exist
                else -> null
            }
        }
    }
}
