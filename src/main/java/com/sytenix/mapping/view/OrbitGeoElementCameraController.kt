package com.sytenix.mapping.view

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreCameraControllerHeadingChangedCallbackListener
import com.sytenix.internal.jni.CoreDistanceChangedCallbackListener
import com.sytenix.internal.jni.CoreOrbitGeoElementCameraController
import com.sytenix.internal.jni.CorePitchChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A camera controller for orbiting a geo-element in a scene.
 */
public class OrbitGeoElementCameraController public

constructor(
    internal val coreOrbitGeoElementCameraController: CoreOrbitGeoElementCameraController,
) : CameraController(coreOrbitGeoElementCameraController) {

    /**
     * Constructs an instance from required parameters.
     *
     * @param targetGeoElement the target [GeoElement] being observed
     * @param distance the distance of the camera from the geo-element
     */
    public constructor(targetGeoElement: GeoElement, distance: Double) : this(
        CoreOrbitGeoElementCameraController(
            targetGeoElement.coreElement,
            distance
        )
    ) {
        // The secondary constructor body runs after all property initializers, including the null
        // initializer of _targetGeoElement, so this assignment sticks. targetGeoElement then
        // returns this same instance instead of converting one from core.
        _targetGeoElement = targetGeoElement
    }

    // Seeded from core at construction, so collectors get a value before any change callback
    // fires.
    private val _cameraDistance =
        MutableStateFlow(coreOrbitGeoElementCameraController.cameraDistance)

    /**
     * The current camera distance from the target geo-element.
     */
    public val cameraDistance: StateFlow<Double> = _cameraDistance.asStateFlow()

    // Kept in a field so this object holds a reference to the listener for its whole lifetime.
    private val cameraDistanceChangedCallbackListener =
        CoreDistanceChangedCallbackListener {
            // The listener ignores any payload and re-reads the value from core. StateFlow skips
            // emission when the new value equals the current one.
            _cameraDistance.value = coreOrbitGeoElementCameraController.cameraDistance
        }

    private val _cameraHeadingOffset =
        MutableStateFlow(coreOrbitGeoElementCameraController.cameraHeadingOffset)

    /**
     * The current camera heading offset from the target geo-element.
     */
    public val cameraHeadingOffset: StateFlow<Double> = _cameraHeadingOffset.asStateFlow()

    private val cameraHeadingOffsetChangedCallbackListener =
        CoreCameraControllerHeadingChangedCallbackListener {
            _cameraHeadingOffset.value =
                coreOrbitGeoElementCameraController.cameraHeadingOffset
        }

    private val _cameraPitchOffset =
        MutableStateFlow(coreOrbitGeoElementCameraController.cameraPitchOffset)

    /**
     * The current pitch offset.
     */
    public val cameraPitchOffset: StateFlow<Double> = _cameraPitchOffset.asStateFlow()

    private val cameraPitchOffsetChangedCallbackListener =
        CorePitchChangedCallbackListener {
            _cameraPitchOffset.value = coreOrbitGeoElementCameraController.cameraPitchOffset
        }

    // This must follow the listener property declarations. Initializers run in textual order, so
    // placing it earlier would register null listeners.
    init {
        coreOrbitGeoElementCameraController.setCameraDistanceChangedCallback(
            cameraDistanceChangedCallbackListener
        )
        coreOrbitGeoElementCameraController.setCameraHeadingOffsetChangedCallback(
            cameraHeadingOffsetChangedCallbackListener
        )
        coreOrbitGeoElementCameraController.setCameraPitchOffsetChangedCallback(
            cameraPitchOffsetChangedCallbackListener
        )
    }

    /**
     * The largest zoom-out camera distance permitted.
     */
    public var maxCameraDistance: Double
        get() = coreOrbitGeoElementCameraController.maxCameraDistance
        set(value) {
            // Passed to core with no check here. This class never compares it with
            // minCameraDistance.
            coreOrbitGeoElementCameraController.maxCameraDistance = value
        }

    /**
     * The largest camera heading offset permitted.
     */
    public var maxCameraHeadingOffset: Double
        get() = coreOrbitGeoElementCameraController.maxCameraHeadingOffset
        set(value) {
            coreOrbitGeoElementCameraController.maxCameraHeadingOffset = value
        }

    /**
     * The largest downward pitch permitted.
     */
    public var maxCameraPitchOffset: Double
        get() = coreOrbitGeoElementCameraController.maxCameraPitchOffset
        set(value) {
            coreOrbitGeoElementCameraController.maxCameraPitchOffset = value
        }

    /**
     * The smallest zoom-in camera distance permitted.
     */
    public var minCameraDistance: Double
        get() = coreOrbitGeoElementCameraController.minCameraDistance
        set(value) {
            // Passed to core with no check here. This class never compares it with
            // maxCameraDistance.
            coreOrbitGeoElementCameraController.minCameraDistance = value
        }

    /**
     * The smallest camera heading offset permitted.
     */
    public var minCameraHeadingOffset: Double
        get() = coreOrbitGeoElementCameraController.minCameraHeadingOffset
        set(value) {
            coreOrbitGeoElementCameraController.minCameraHeadingOffset = value
        }

    /**
     * The smallest downward pitch permitted.
     */
    public var minCameraPitchOffset: Double
        get() = coreOrbitGeoElementCameraController.minCameraPitchOffset
        set(value) {
            coreOrbitGeoElementCameraController.minCameraPitchOffset = value
        }

    // Stays null when built through the primary constructor, for example by Factory. It is filled
    // on the first read of targetGeoElement.
    private var _targetGeoElement: GeoElement? = null

    /**
     * The target geo-element being observed.
     */
    public val targetGeoElement: GeoElement get(): GeoElement {
        // Reads from core only on a cache miss. The !! throws if the conversion yields null, and
        // the cast throws if the result is not a GeoElement.
        return _targetGeoElement ?: run {
            val coreReturnValue = coreOrbitGeoElementCameraController.targetGeoElement
            val publicReturnValue: GeoElement = (coreReturnValue.convertToPublic<Any?>()!! as GeoElement)
            _targetGeoElement = publicReturnValue
            publicReturnValue
        }
    }

    /**
     * The target offset X.
     */
    public var targetOffsetX: Double
        get() = coreOrbitGeoElementCameraController.targetOffsetX
        set(value) {
            coreOrbitGeoElementCameraController.targetOffsetX = value
        }

    /**
     * The target offset Y.
     */
    public var targetOffsetY: Double
        get() = coreOrbitGeoElementCameraController.targetOffsetY
        set(value) {
            coreOrbitGeoElementCameraController.targetOffsetY = value
        }

    /**
     * The target offset Z.
     */
    public var targetOffsetZ: Double
        get() = coreOrbitGeoElementCameraController.targetOffsetZ
        set(value) {
            coreOrbitGeoElementCameraController.targetOffsetZ = value
        }

    /**
     * The vertical screen factor to apply.
     */
    public var targetVerticalScreenFactor: Float
        get() = coreOrbitGeoElementCameraController.targetVerticalScreenFactor
        set(value) {
            coreOrbitGeoElementCameraController.targetVerticalScreenFactor = value
        }

    /**
     * Returns or sets whether automatic heading adjustment is enabled.
     */
    public var isAutoHeadingEnabled: Boolean
        get() = coreOrbitGeoElementCameraController.isAutoHeadingEnabled
        set(value) {
            coreOrbitGeoElementCameraController.isAutoHeadingEnabled = value
        }

    /**
     * Returns or sets whether automatic pitch adjustment is enabled.
     */
    public var isAutoPitchEnabled: Boolean
        get() = coreOrbitGeoElementCameraController.isAutoPitchEnabled
        set(value) {
            coreOrbitGeoElementCameraController.isAutoPitchEnabled = value
        }

    /**
     * Returns or sets whether automatic roll adjustment is enabled.
     */
    public var isAutoRollEnabled: Boolean
        get() = coreOrbitGeoElementCameraController.isAutoRollEnabled
        set(value) {
            coreOrbitGeoElementCameraController.isAutoRollEnabled = value
        }

    /**
     * Returns or sets whether the camera distance is interactive.
     */
    public var isCameraDistanceInteractive: Boolean
        get() = coreOrbitGeoElementCameraController.isCameraDistanceInteractive
        set(value) {
            coreOrbitGeoElementCameraController.isCameraDistanceInteractive = value
        }

    /**
     * Returns or sets whether the camera heading is interactive.
     */
    public var isCameraHeadingOffsetInteractive: Boolean
        get() = coreOrbitGeoElementCameraController.isCameraHeadingOffsetInteractive
        set(value) {
            coreOrbitGeoElementCameraController.isCameraHeadingOffsetInteractive = value
        }

    /**
     * Returns or sets whether the camera pitch is interactive.
     */
    public var isCameraPitchOffsetInteractive: Boolean
        get() = coreOrbitGeoElementCameraController.isCameraPitchOffsetInteractive
        set(value) {
            coreOrbitGeoElementCameraController.isCameraPitchOffsetInteractive = value
        }

    /**
     * Moves the camera starting from the current point by the given amounts.
     *
     * @param distanceDelta the change in camera distance
     * @param headingDelta the change in camera heading
     * @param pitchDelta the change in camera pitch
     * @param duration the total duration of the animation
     */
    public suspend fun moveCamera(
        distanceDelta: Double,
        headingDelta: Double,
        pitchDelta: Double,
        duration: Float,
    ): Result<Boolean> = kotlin.runCatching {
        // Anything thrown while starting the core task is caught by runCatching and returned as a
        // failed Result. Cancellation is the exception and is rethrown.
        val coreReturnValue = coreOrbitGeoElementCameraController.moveCameraAsync(
            distanceDelta,
            headingDelta,
            pitchDelta,
            duration,
        )
        // Suspends until the core task completes, then maps its value to Boolean. A null from
        // convertToPublic makes the !! throw, which becomes a failed Result.
        CoreTaskWrapper.Factory.convertToPublic(coreReturnValue)!!.await { it.valueAsBool }
    }.also { result ->
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }

    /**
     * Sets the camera distance.
     *
     * @param distance the distance of the camera from the target
     */
    public fun setCameraDistance(distance: Double): Unit {
        // This does not touch _cameraDistance. The flow updates only when core fires the
        // distance-changed callback.
        coreOrbitGeoElementCameraController.cameraDistance = distance
    }

    /**
     * Sets the camera heading offset.
     *
     * @param distance the heading offset
     */
    public fun setCameraHeadingOffset(distance: Double): Unit {
        // Forwarded unchanged. cameraHeadingOffset changes only through the heading-changed
        // callback.
        coreOrbitGeoElementCameraController.cameraHeadingOffset = distance
    }

    /**
     * Sets the camera pitch offset.
     *
     * @param distance the pitch offset
     */
    public fun setCameraPitchOffset(distance: Double): Unit {
        // Forwarded unchanged. cameraPitchOffset changes only through the pitch-changed callback.
        coreOrbitGeoElementCameraController.cameraPitchOffset = distance
    }

    // Wraps an existing core controller through the primary constructor, so the target geo-element
    // is converted lazily on first access.
    internal object Factory :
        WrappingFactory<CoreOrbitGeoElementCameraController, OrbitGeoElementCameraController>(
            ::OrbitGeoElementCameraController
        )

    /**
     * Sets the target offsets relative to the center of the feature's anchor point.
     *
     * @param x the x-value
     * @param y the y-value
     * @param z the z-value
     * @param duration duration of the animation
     */
    public suspend fun setTargetOffsets(
        x: Double,
        y: Double,
        z: Double,
        duration: Float,
    ): Result<Boolean> = kotlin.runCatching {
        val coreReturnValue =
            coreOrbitGeoElementCameraController.setTargetOffsetsAsync(x, y, z, duration)
        /**
         * Same pattern as moveCamera. A null wrapper or a task error ends as a failed Result,
         * while cancellation propagates.
         */
        CoreTaskWrapper.Factory.convertToPublic(coreReturnValue)!!.await { it.valueAsBool }
    }.also { result ->
        // Cancellation is rethrown instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    }
}
