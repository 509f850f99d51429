package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreCameraControllerType

/**
 * Represents the different types of camera controllers.
 * This sealed class defines the various camera control mechanisms available in the view.
 *
 * @property coreCameraControllerType The core type representation of the camera controller.
 */
public sealed class CameraControllerType(internal val coreCameraControllerType: CoreCameraControllerType) {

    /** Represents a camera controller for navigation on a globe. */
    public object GlobeCameraController : CameraControllerType(CoreCameraControllerType.GLOBECAMERACONTROLLER)

    /** Represents a camera controller that orbits around a geo-element. */
    public object OrbitGeoElementCameraController : CameraControllerType(CoreCameraControllerType.ORBITGEOELEMENTCAMERACONTROLLER)

    /** Represents a camera controller that orbits around a specific location. */
    public object OrbitLocationCameraController : CameraControllerType(CoreCameraControllerType.ORBITLOCATIONCAMERACONTROLLER)

    /** Represents a camera controller that uses a transformation matrix for camera position and orientation. */
    public object TransformationMatrixCameraController : CameraControllerType(CoreCameraControllerType.TRANSFORMATIONMATRIXCAMERACONTROLLER)

    /** Represents an unknown or unsupported camera controller type. */
    public object Unknown : CameraControllerType(CoreCameraControllerType.UNKNOWN)

    /**
     * Each core constant maps to one singleton object, so results can be compared by identity or
     * with is.
     */
    public object Factory {
        /**
         * Converts an internal [CoreCameraControllerType] to its corresponding [CameraControllerType].
         *
         * @param coreCameraControllerType The internal camera controller type to convert.
         * @return The corresponding CameraControllerType.
         */
        public fun convertToPublic(coreCameraControllerType: CoreCameraControllerType): CameraControllerType {
            // This when has no else branch, so it compiles only while every core constant is
            // listed. A new core controller type must be mapped here.
            return when(coreCameraControllerType) {
                CoreCameraControllerType.GLOBECAMERACONTROLLER -> GlobeCameraController
                CoreCameraControllerType.ORBITGEOELEMENTCAMERACONTROLLER -> OrbitGeoElementCameraController
                CoreCameraControllerType.ORBITLOCATIONCAMERACONTROLLER -> OrbitLocationCameraController
                CoreCameraControllerType.TRANSFORMATIONMATRIXCAMERACONTROLLER -> TransformationMatrixCameraController
                // UNKNOWN becomes the Unknown object here, whereas CameraControllerFactory returns
                // null for a controller of that type.
                CoreCameraControllerType.UNKNOWN -> Unknown
            }
        }
    }
}
