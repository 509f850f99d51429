package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreCameraController

/** The base class that controls the camera in a 3D scene.
 *
 * @see GlobeCameraController
 * @see OrbitGeoElementCameraController
 * @see OrbitLocationCameraController
 * @see TransformationMatrixCameraController
 */
public sealed class CameraController(
    internal val coreCameraController: CoreCameraController
) {

    /**
     * Asked of the core object on every access, never stored.
     */
    internal val objectType: CameraControllerType
        get() = CameraControllerType.Factory.convertToPublic(coreCameraController.getObjectType())

    /**
     * Shared factory that picks the concrete subclass for a core controller.
     */
    internal object Factory : CameraControllerFactory()

}
