/*
 * Turns a native camera controller handle into the matching public subclass by reading the type
 * the handle reports and passing it to that subclass's own wrapping factory.
 * CameraController.Factory extends this class, so converting a generic controller always goes
 * through this type switch.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreCameraController
import com.sytenix.internal.jni.CoreCameraControllerType
import com.sytenix.internal.jni.CoreGlobeCameraController
import com.sytenix.internal.jni.CoreOrbitGeoElementCameraController
import com.sytenix.internal.jni.CoreOrbitLocationCameraController
import com.sytenix.internal.jni.CoreTransformationMatrixCameraController
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class CameraControllerFactory : ArcGISFactory<CoreCameraController, CameraController>() {

    /**
     * Null input gives null; a type other than the four known ones, such as UNKNOWN, reaches the
     * else branch and also yields null.
     */
    override fun convertToPublic(coreObject: CoreCameraController?): CameraController? {
        if (coreObject == null) {
            return null
        }

        return when (coreObject.getObjectType()) {

            // Each cast assumes the reported type matches the handle's concrete class; a mismatch
            // would throw ClassCastException.
            CoreCameraControllerType.GLOBECAMERACONTROLLER -> GlobeCameraController.Factory.convertToPublic(
                coreObject as CoreGlobeCameraController,
            )!!

            CoreCameraControllerType.ORBITGEOELEMENTCAMERACONTROLLER -> OrbitGeoElementCameraController.Factory.convertToPublic(
                coreObject as CoreOrbitGeoElementCameraController,
            )!!

            CoreCameraControllerType.ORBITLOCATIONCAMERACONTROLLER -> OrbitLocationCameraController.Factory.convertToPublic(
                coreObject as CoreOrbitLocationCameraController,
            )!!

            CoreCameraControllerType.TRANSFORMATIONMATRIXCAMERACONTROLLER -> TransformationMatrixCameraController.Factory.convertToPublic(
                coreObject as CoreTransformationMatrixCameraController,
            )!!

            else -> null
        }
    }
}
