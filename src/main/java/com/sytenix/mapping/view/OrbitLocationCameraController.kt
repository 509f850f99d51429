package com.sytenix.mapping.view

import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreCameraControllerHeadingChangedCallbackListener
import com.sytenix.internal.jni.CoreDistanceChangedCallbackListener
import com.sytenix.internal.jni.CoreOrbitLocationCameraController
import com.sytenix.internal.jni.CorePitchChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A camera controller that generates viewpoints centered on a location and oriented by a center heading 
 * and pitch rotation around that location.
 */
public class OrbitLocationCameraController internal constructor(
    internal val coreOrbitLocationCameraController: CoreOrbitLocationCameraController
) : CameraController(coreOrbitLocationCameraController) {

    /**
     * An orbit location camera controller with the [targetPoint] to orbit about and [distance] from
     * that location.
     */
    public constructor(targetPoint: Point, distance: Double) : this(
        CoreOrbitLocationCameraController(
            targetPoint.corePoint,
            distance
        )
    )

    /**
     * An orbit location camera controller with the [targetPoint] to orbit about and a [cameraPoint]
     * defining both the heading and pitch values respectively as well as the distance from the
     * target point. 
     */
    public constructor(targetPoint: Point, cameraPoint: Point) : this(
        CoreOrbitLocationCameraController(
            targetPoint.corePoint,
            cameraPoint.corePoint
        )
    )

    /**
     * Cached public wrapper of the core target location, created on first access of [targetLocation].
     */
    private var _targetLocation: Point? = null

    /**
     * The distance in absolute units between the orbiting camera's current location and the target
     * location it is orbiting.
     */
    private val _cameraDistance = MutableStateFlow(coreOrbitLocationCameraController.cameraDistance)
    /**
     * Seeded from the core controller at construction; afterwards it changes only when the core
     * fires the distance callback registered in init.
     */
    public val cameraDistance: StateFlow<Double> = _cameraDistance.asStateFlow()

    /**
     * Callback function invoked when the camera distance changes.
     */
    private val cameraDistanceChangedCallbackListener =
        CoreDistanceChangedCallbackListener {
            // The callback carries no value, so the current distance is read back from the core.
            // StateFlow skips equal values, so a repeated read emits nothing.
            _cameraDistance.value = coreOrbitLocationCameraController.cameraDistance
        }

    /**
     * The heading of the camera offset to the target point.
     */
    private val _cameraHeadingOffset =
        MutableStateFlow(coreOrbitLocationCameraController.cameraHeadingOffset)
    public val cameraHeadingOffset: StateFlow<Double> = _cameraHeadingOffset.asStateFlow()

    /**
     * Callback function invoked when the camera heading offset changes.
     */
    private val cameraHeadingOffsetChangedCallbackListener =
        CoreCameraControllerHeadingChangedCallbackListener {
            // The heading is re-read from the core on each callback, and an unchanged value causes
            // no emission.
            _cameraHeadingOffset.value = coreOrbitLocationCameraController.cameraHeadingOffset
        }

    /**
     * The pitch of the camera offset to the target point.
     */
    private val _cameraPitchOffset =
        MutableStateFlow(coreOrbitLocationCameraController.cameraPitchOffset)
    public val cameraPitchOffset: StateFlow<Double> = _cameraPitchOffset.asStateFlow()

    /**
     * Callback function invoked when the pitch of the camera offset to the target point changes.
     */
    private val cameraPitchOffsetChangedCallbackListener =
        CorePitchChangedCallbackListener {
            _cameraPitchOffset.value = coreOrbitLocationCameraController.cameraPitchOffset
        }

    /**
     * Property initializers and init blocks run in source order, so this block must stay below the
     * three listener properties it reads. The flows are seeded before these callbacks are
     * registered.
     */
    init {
        coreOrbitLocationCameraController.setCameraDistanceChangedCallback(cameraDistanceChangedCallbackListener)
        coreOrbitLocationCameraController.setCameraHeadingOffsetChangedCallback(
            cameraHeadingOffsetChangedCallbackListener
        )
        coreOrbitLocationCameraController.setCameraPitchOffsetChangedCallback(
            cameraPitchOffsetChangedCallbackListener
        )
    }

    /**
     * The maximum distance from the target location to the camera.
     */
    public var maxCameraDistance: Double
        get() = coreOrbitLocationCameraController.maxCameraDistance
        set(value) {
            // Passed straight to the core. This class keeps no copy, so the getter always reflects
            // the core value; the other limit and interactivity properties work the same way.
            coreOrbitLocationCameraController.maxCameraDistance = value
        }

    /**
     * The maximum heading offset of the camera.
     */
    public var maxCameraHeadingOffset: Double
        get() = coreOrbitLocationCameraController.maxCameraHeadingOffset
        set(value: Double) {
            coreOrbitLocationCameraController.maxCameraHeadingOffset = value
        }

    /**
     * The maximum pitch offset of the camera.
     */
    public var maxCameraPitchOffset: Double
        get() = coreOrbitLocationCameraController.maxCameraPitchOffset
        set(value) {
            coreOrbitLocationCameraController.maxCameraPitchOffset = value
        }

    /**
     * The minimum distance from the target location to the camera.
     */
    public var minCameraDistance: Double
        get() = coreOrbitLocationCameraController.minCameraDistance
        set(value) {
            coreOrbitLocationCameraController.minCameraDistance = value
        }

    /**
     * The minimum heading offset of the camera.
     */
    public var minCameraHeadingOffset: Double
        get() = coreOrbitLocationCameraController.minCameraHeadingOffset
        set(value) {
            coreOrbitLocationCameraController.minCameraHeadingOffset = value
        }

    /**
     * The minimum pitch offset of the camera.
     */
    public var minCameraPitchOffset: Double
        get() = coreOrbitLocationCameraController.minCameraPitchOffset
        set(value) {
            coreOrbitLocationCameraController.minCameraPitchOffset = value
        }

    /**
     * The target location oriented by this camera controller.
     */
    public val targetLocation: Point
        get() {
            // The wrapper is created on first read and cached. Later reads return that same Point
            // and do not consult the core again.
            return _targetLocation
                ?: Point.Factory.convertToPublic(
                    coreOrbitLocationCameraController.targetLocation
                )!!.also {
                    _targetLocation = it
                }
        }

    /**
     * If false, no user interactions can change the camera's distance from the target.
     */
    public var isCameraDistanceInteractive: Boolean
        get() = coreOrbitLocationCameraController.isCameraDistanceInteractive
        set(value) {
            coreOrbitLocationCameraController.isCameraDistanceInteractive = value
        }

    /**
     * If false, no user interactions can change the camera's heading.
     */
    public var isCameraHeadingOffsetInteractive: Boolean
        get() = coreOrbitLocationCameraController.isCameraHeadingOffsetInteractive
        set(value) {
            coreOrbitLocationCameraController.isCameraHeadingOffsetInteractive = value
        }

    /**
     * If false, no user interactions can change the camera's pitch with respect to the target point.
     */
    public var isCameraPitchOffsetInteractive: Boolean
        get() = coreOrbitLocationCameraController.isCameraPitchOffsetInteractive
        set(value) {
            coreOrbitLocationCameraController.isCameraPitchOffsetInteractive = value
        }

    /**
     * Moves the camera relative to the current viewpoint as opposed to setting values individually.
     *
     * Animates the specified change in camera position over the specified duration and returns the
     * boolean outcome of the move as a [Result].
     *
     * If the [moveCamera] operation is canceled, the [CancellationException] is rethrown instead of
     * being returned in the [Result].
     *
     * @param distanceDelta the distance to add to the current camera distance.
     * @param headingDelta the heading to add to the current camera heading.
     * @param pitchDelta the pitch to add to the current camera pitch.
     * @param duration the animation duration.
     * @return a result holding the boolean outcome of the camera move.
     */
    public suspend fun moveCamera(
        distanceDelta: Double,
        headingDelta: Double,
        pitchDelta: Double,
        duration: Float
    ): Result<Boolean> {
        // runCatching also traps CancellationException, which the also block below rethrows so
        // coroutine cancellation is not turned into a failed Result.
        return runCatching {
            // If convertToPublic returns null, !! throws NullPointerException, which runCatching
            // returns as a failure. The task's core element is read as a Boolean.
            CoreTaskWrapper.Factory.convertToPublic(
                coreOrbitLocationCameraController.moveCameraAsync(
                    distanceDelta,
                    headingDelta,
                    pitchDelta,
                    duration
                )
            )!!.await { coreElement -> coreElement.valueAsBool }
        }.also { result ->
            // cancellation is propagated rather than reported as a failed result
            val exception = result.exceptionOrNull()
            // kotlinx.coroutines.CancellationException is an alias of
            // java.util.concurrent.CancellationException, so this check covers coroutine
            // cancellation.
            if (exception is CancellationException) {
                throw exception
            }
        }
    }

    /**
     * Sets the camera's distance from the target point.
     */
    public fun setCameraDistance(distance: Double) {
        // The cameraDistance flow is not updated here; it changes only when the core reports the
        // new distance through the registered callback.
        coreOrbitLocationCameraController.setCameraDistance(distance)
    }

    /**
     * Sets the camera's heading to offset from the target point.
     */
    public fun setCameraHeadingOffset(cameraHeadingOffset: Double) {
        // cameraHeadingOffset updates only through the core heading callback, not here.
        coreOrbitLocationCameraController.setCameraHeadingOffset(cameraHeadingOffset)
    }

    /**
     * Sets the camera's pitch to offset from the target point.
     */
    public fun setCameraPitchOffset(pitchAngle: Double) {
        // cameraPitchOffset updates only through the core pitch callback, not here.
        coreOrbitLocationCameraController.setCameraPitchOffset(pitchAngle)
    }

    /**
     * Provides a factory for the [OrbitLocationCameraController] class.
     * @suppress
     */
    internal object Factory :
        WrappingFactory<CoreOrbitLocationCameraController, OrbitLocationCameraController>(
            ::OrbitLocationCameraController
        )
}
