package com.sytenix.mapping.view

import android.app.ActivityManager
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.sytenix.Color
import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoView
import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.jni.CorePulseThread
import com.sytenix.internal.jni.CoreSceneView
import com.sytenix.internal.jni.CoreTotalMemoryRequestCallbackCallbackListener
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.mapping.ArcGISScene
import com.sytenix.mapping.view.internal.DefaultSceneViewOnTouchListener
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.SharedFlow

private const val MEGABYTES_TO_BYTES: Long = 1048576L
/**
 * 1073741824 is 1024 × 1048576, which is one gibibyte.
 */
private const val MINIMUM_OPTIMAL_MEMORY_LIMIT_BYTES: Long = 1073741824L
private const val TOTAL_MEMORY_CAP_FACTOR: Float = 0.45f

/**
 * [SceneView] displays an [ArcGISScene] in a 3D view.
 *
 * Setting the [scene] property on [SceneView] sets the [ArcGISScene] displayed in this SceneView.
 * The camera of the view is set with [setViewpointCamera] or [setViewpointCameraAnimated] and is
 * controlled by the [cameraController].
 *
 * A SceneView is associated with an [AtmosphereEffect] and a [SpaceEffect], which control how the
 * atmosphere and the "space" around the [SceneView]'s planet are drawn.
 *
 * The [analysisOverlays] and [imageOverlays] hold the analysis and image overlays shown in the view.
 */
public class SceneView : GeoView {

    /**
     * Creates a new [SceneView] for the given Android context.
     *
     * @param context the context to work in
     */
    public constructor(context: Context) : this(context, null)

    /**
     * Creates a new [SceneView] for the given Android context and attribute set.
     *
     * @param context the context to work in
     * @param attrs the attributes set in the XML file for this class
     */
    public constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        // Assigned before the edit-mode check because this non-null val must be set on every
        // constructor path, including the layout preview, and the event flows and interaction
        // options read it.
        defaultOnTouchListener = DefaultSceneViewOnTouchListener(context, this)
        if (!isInEditMode) {
            // createCoreView also stores the new view in coreSceneView, so it must run before
            // anything below that touches coreSceneView.
            coreGeoView = createCoreView(context)

            // call onCoreViewCreated
            onCoreViewCreated()

            // create the TextureView used to render the scene
            textureView = TextureView(context)
            // create the rendering thread
            renderer = RenderingThread(this)
            // start and wait for it to be ready
            renderer.start()
            // Blocks until the rendering thread reports ready, so it is running before it becomes
            // the surface listener or receives draw requests.
            renderer.waitUntilReady()
            // set the TextureListener on the rendering thread
            textureView.surfaceTextureListener = renderer
            // add this textureView to our childView
            addView(textureView)

            // when a draw request is called,
            drawRequestedListener = OnDrawRequestedListener {
                // we trigger a call on the rendering thread
                renderer.draw()
            }
            // Registers drawRequestedListener with the base view, so it has to follow
            // setDrawRequestedListener.
            setDrawRequestCallback(drawRequestedListener)

            // Goes through the base implementation directly so that any setOnTouchListener in this
            // class does not intercept installing the default listener.
            super.setOnTouchListener(defaultOnTouchListener)

            // Runs before the memory callback is registered, so memoryLimit already holds a value
            // when the core view first asks for it.
            initializeMemoryLimit(context)

            // create a totalMemoryRequestListener which calls back to set the memory limit
            totalMemoryRequestListener =
                CoreTotalMemoryRequestCallbackCallbackListener {
                    // memoryLimit is read each time the callback fires, so it uses the current
                    // shared value rather than the value at construction.
                    coreSceneView.setTotalMemory(memoryLimit)
                }

            // set the callback to be notified when the total memory is updated
            coreSceneView.setTotalMemoryCallback(totalMemoryRequestListener)
        }
    }

    /**
     * State here is shared by every SceneView in the process, so the first view to compute
     * memoryLimit sets it for all later views.
     */
    private companion object {

        /**
         * The total bytes the texture cache can occupy in memory. Negative values are ignored.
         */
        @Deprecated("This is now on ArcGISEnvironment.maxTextureMemory.")
        private var memoryLimit: Long = 0
            set(value) {
                // Zero is accepted and stands for "not set", so the next view created will compute
                // the limit again.
                if (value >= 0) field = value
            }
    }

    /**
     * Update [memoryLimit] from the device memory if [memoryLimit] is not set.
     *
     * @see [memoryLimit]
     */
    private fun initializeMemoryLimit(context: Context) {
        // Computes the limit only while it is still zero, so normally once per process.
        if (memoryLimit == 0L) {
            // Get the activity manager from the context
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Get the MemoryInfo object for getting information about system memory
            val androidMemoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(androidMemoryInfo)

            //get the heap size
            val heapRamSize = activityManager.largeMemoryClass.toLong() * 1024 * 1024

            // 45% of the total memory
            val ram = (androidMemoryInfo.totalMem * 0.45f).toLong()

            // 1024 * 1024 is an Int, and multiplying by the Long makes the result 1,073,741,824 as
            // a Long without overflow.
            val GB = 1024 * 1024 * 1024.toLong()

            // a heap above 1 GB is used as is, otherwise the share of the total memory capped at 1 GB
            memoryLimit = if (heapRamSize <= GB) {
                // For example, a 512 MB heap with 4 GiB of total memory gives 1 GiB, and with 2
                // GiB of total memory gives about 921.6 MiB.
                if (ram < GB) ram else GB
            } else {
                // For example, a 2048 MB heap gives 2 GiB, whatever the total memory.
                heapRamSize
            }
        }
    }

    /**
     * Whether manual rendering is enabled. If this is true, the app calls [renderFrame] to render frames.
     */
    private var isManualRenderingEnabled = false

    /**
     * Backing field for [sunTime]. This is cached to avoid creating a new [Instant]
     * every time it is accessed.
     */
    private var _sunTime: Instant? = null

    /**
     * The date and time reflected in the sun's position and lighting in the scene.
     *
     * @see [sunLighting]
     */
    public var sunTime: Instant
        get() = _sunTime ?: coreSceneView.sunTime.getInstant().also { _sunTime = it }
        set(value) {
            // After the first read or a set, the getter returns this cached value without asking
            // the core view again.
            _sunTime = value
            coreSceneView.sunTime = value.getCoreDateTime()
        }

    /**
     * Backing field for [cameraController]. This is cached to avoid creating a new
     * [CameraController] every time it is accessed.
     */
    private var _cameraController: CameraController? = null

    /**
     * The cameraController controls the user's view of the scene.
     */
    public var cameraController: CameraController
        get() = when {
            // The wrapper is created once on first access and reused until the setter replaces it.
            _cameraController != null -> _cameraController!!
            else -> CameraController.Factory.convertToPublic(coreSceneView.cameraController)!!
                .also { _cameraController = it }
        }
        set(value) {
            // The cache and the core view are updated together so the getter and the rendered
            // camera stay in step.
            _cameraController = value
            coreSceneView.cameraController = value.coreCameraController
        }

    /**
     * The current viewpoint camera of this scene view.
     */
    public val currentViewpointCamera: Camera
        get() = Camera.Factory.convertToPublic(coreSceneView.currentViewpointCamera)!!

    /**
     * Backing field for [analysisOverlays]. This is cached to avoid creating a new
     * [MutableList] every time it is accessed.
     */
    private var _analysisOverlays: MutableListImpl<AnalysisOverlay>? = null

    /**
     * The list of analysis overlays within the scene view. Adding and removing [AnalysisOverlay]s to
     * this collection will add and remove them to the [SceneView].
     */
    public val analysisOverlays: MutableList<AnalysisOverlay>
        get() = _analysisOverlays
            ?: coreSceneView.analysisOverlays.convertToPublic<AnalysisOverlay>().also { _analysisOverlays = it }

    /**
     * Backing field for [imageOverlays]. This is cached to avoid creating a new [MutableList]
     * every time it is accessed.
     */
    private var _imageOverlays: MutableListImpl<ImageOverlay>? = null

    /**
     * The list of [ImageOverlay]s. ImageOverlays can be added and removed dynamically
     * from the list of overlays.
     */
    public val imageOverlays: MutableList<ImageOverlay>
        get() = _imageOverlays
            ?: coreSceneView.imageOverlays.convertToPublic<ImageOverlay>().also { _imageOverlays = it }

    /**
     * Backing field for [scene]. This is cached to avoid creating a new [ArcGISScene].
     */
    private var _scene: ArcGISScene? = null

    /**
     * The scene displayed by this [SceneView].
     */
    public var scene: ArcGISScene?
        get() = _scene ?: ArcGISScene.Factory.convertToPublic(coreSceneView.scene).also { _scene = it }
        set(value) {
            // A null is cached as null, and because of the elvis operator the next get reads the
            // scene from the core view again.
            _scene = value
            coreSceneView.scene = value?.coreScene
        }

    /**
     * The lighting mode of the sun in the scene.
     *
     * @see [sunTime]
     */
    public var sunLighting: LightingMode
        get() = LightingMode.Factory.convertToPublic(coreSceneView.sunLighting)
        set(value) {
            // These properties are not cached, so every get builds a new wrapper from the core
            // view.
            coreSceneView.sunLighting = value.coreLightingMode
        }

    /**
     * The scene's ambient light color.
     */
    public var ambientLightColor: Color
        get() = Color.Factory.convertToPublic(coreSceneView.ambientLightColor)!!
        set(value) {
            coreSceneView.ambientLightColor = value.coreColor
        }

    /**
     * The atmosphere effect.
     *
     * @see [AtmosphereEffect]
     */
    public var atmosphereEffect: AtmosphereEffect
        get() = AtmosphereEffect.Factory.convertToPublic(coreSceneView.atmosphereEffect)
        set(value) {
            coreSceneView.atmosphereEffect = value.coreAtmosphereEffect
        }

    /**
     * The space effect.
     *
     * @see [SpaceEffect]
     */
    public var spaceEffect: SpaceEffect
        get() = SpaceEffect.Factory.convertToPublic(coreSceneView.spaceEffect)
        set(value) {
            coreSceneView.spaceEffect = value.coreSpaceEffect
        }

    /**
     * The horizontal field of view (FOV) of the scene view. Returns null if the FOV is not positive
     * or is not a number.
     */
    public fun getFieldOfView(): Double? {
        val value = coreSceneView.fieldOfView
        // Zero, negative values and NaN all map to null, so callers only ever see a positive
        // value.
        return if (value.lte(0.0) || value.isNaN()) null else value
    }

    /**
     * Sets the horizontal field of view (FOV) of the scene view.
     *
     * @param newFieldOfView the new FOV
     */
    public fun setFieldOfView(newFieldOfView: Double) {
        coreSceneView.fieldOfView = newFieldOfView
    }

    /**
     * The scene view's field of view (FOV) distortion ratio.
     */
    public fun getFieldOfViewDistortionRatio(): Double = coreSceneView.fieldOfViewDistortionRatio

    /**
     * Sets the field of view (FOV) and distortion ratio for the scene view.
     *
     * @param newFieldOfView the new FOV
     * @param newDistortionRatio the new distortion ratio
     */
    public fun setFieldOfViewAndDistortionRatio(newFieldOfView: Double, newDistortionRatio: Double) {
        coreSceneView.setFieldOfViewAndDistortionRatio(newFieldOfView, newDistortionRatio)
    }

    /**
     * Sets the field of view (FOV) for the scene view from the camera's lens intrinsics
     * and the [DeviceOrientation].
     *
     * @param imageWidth width of the image.
     * @param imageHeight height of the image.
     * @param focalLengthXInPixels focal length in x-axis in pixels.
     * @param focalLengthYInPixels focal length in y-axis in pixels.
     * @param principalPointX principalPointX
     * @param principalPointY principalPointY
     * @param deviceOrientation the orientation of the device
     */
    public fun setFieldOfViewFromLensIntrinsics(
        imageWidth: Float,
        imageHeight: Float,
        focalLengthXInPixels: Float,
        focalLengthYInPixels: Float,
        principalPointX: Float,
        principalPointY: Float,
        deviceOrientation: DeviceOrientation,
    ) {
        coreSceneView.setFieldOfViewFromLensIntrinsics(
            imageWidth,
            imageHeight,
            focalLengthXInPixels,
            focalLengthYInPixels,
            principalPointX,
            principalPointY,
            deviceOrientation.coreDeviceOrientation
        )
    }

    /**
     * Whether manual rendering is enabled.
     */
    public fun isManualRenderingEnabled(): Boolean = isManualRenderingEnabled

    /**
     * Set to true to render frames manually with [renderFrame]. Once enabled, manual rendering
     * stays enabled.
     *
     * @param newValue true if the user wants to manually handle the rendering
     */
    public fun setManualRenderingEnabled(newValue: Boolean) {
        // Once enabled it is never switched off: a later false is ignored.
        isManualRenderingEnabled = if (isManualRenderingEnabled)
            true
        else
            newValue
    }

    /**
     * Returns whether manual rendering is enabled.
     */
    override fun checkManualRenderingEnabled(): Boolean = isManualRenderingEnabled

    /**
     * Observable flow of single tap confirmed events.
     *
     * @see SingleTapConfirmedEvent
     */
    override val onSingleTapConfirmed: SharedFlow<SingleTapConfirmedEvent>
        get() = defaultOnTouchListener.onSingleTapConfirmed

    /**
     * Observable flow of long press events emitted when the user taps the view for an
     * extended time.
     *
     * @see LongPressEvent
     */
    override val onLongPress: SharedFlow<LongPressEvent>
        get() = defaultOnTouchListener.onLongPress

    /**
     * Observable flow of double tap events emitted when the user taps the view twice in a short time interval.
     *
     * @see DoubleTapEvent
     */
    override val onDoubleTap: SharedFlow<DoubleTapEvent>
        get() = defaultOnTouchListener.onDoubleTap

    /**
     * Observable flow of two-pointer tap events emitted when the user taps the view with two fingers.
     *
     * @see TwoPointerTapEvent
     */
    override val onTwoPointerTap: SharedFlow<TwoPointerTapEvent>
        get() = defaultOnTouchListener.onTwoPointerTap

    /**
     * Observable flow of a down event emitted when the user presses a pointer on the view.
     *
     * @see DownEvent
     */
    override val onDown: SharedFlow<DownEvent>
        get() = defaultOnTouchListener.onDown

    /**
     * Observable flow of an up event emitted when the user releases a pointer from the view.
     *
     * @see UpEvent
     */
    override val onUp: SharedFlow<UpEvent>
        get() = defaultOnTouchListener.onUp

    /**
     * Observable flow of pan change events emitted while the user moves the view with a pointer.
     *
     * @see PanChangeEvent
     */
    override val onPan: SharedFlow<PanChangeEvent>
        get() = defaultOnTouchListener.onPan

    /**
     * The interaction options of this view, held by the default touch listener.
     */
    override var interactionOptions: SceneViewInteractionOptions
        get() = defaultOnTouchListener.interactionOptions
        set(value) {
            defaultOnTouchListener.interactionOptions = value
        }

    /**
     * Render a new frame and display it. This only does something if [isManualRenderingEnabled]
     * is true.
     */
    public fun renderFrame() {
        // With manual rendering off, this call does nothing and frames are driven by draw requests
        // instead.
        if (isManualRenderingEnabled)
            renderer.renderFrame(textureView)
    }

    /**
     * Marks the default touch listener as ready once the lifecycle is created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs after the base class handles onCreate, so the listener is marked ready only once
        // the view itself has been set up.
        defaultOnTouchListener.onLifecycleReady()
    }

    /**
     * Resumes rendering into the [textureView].
     */
    override fun onResume(owner: LifecycleOwner) {
        // The renderer draws into textureView, which is created in the constructor outside edit
        // mode.
        renderer.resume(textureView)
    }

    /**
     * Pauses the rendering.
     */
    override fun onPause(owner: LifecycleOwner) {
        renderer.pause()
    }

    override fun onStart(owner: LifecycleOwner) {
        // nothing to do on start
    }

    override fun onStop(owner: LifecycleOwner) {
        // nothing to do on stop
    }

    /**
     * Clears the scene and disposes the rendering thread, only once.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Only the first call clears the scene and disposes the renderer, so repeated or
        // concurrent onDestroy calls do nothing.
        if (isDisposed.compareAndSet(false, true)) {
            // Detaches the scene from the core view and clears the cached scene before the
            // rendering thread is disposed.
            scene = null
            renderer.dispose()
        }
    }

    /**
     * Children are measured, but this view's own size comes from its padding and the parent's
     * constraints.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childcount = childCount
        for (index in 0 until childcount) {
            val childView = getChildAt(index)
            if (childView.visibility != GONE) {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            }
        }

        // The content size starts at zero, so with wrap_content the view resolves to its padding
        // only. With an exact spec it takes the spec size.
        var widthSize = 0
        var heightSize = 0

        // include the padding size
        widthSize += paddingLeft + paddingRight
        heightSize += paddingTop + paddingBottom

        setMeasuredDimension(
            View.resolveSize(widthSize, widthMeasureSpec),
            View.resolveSize(heightSize, heightMeasureSpec)
        )
    }

    /**
     * Each visible child is placed at the top-left padding corner at its measured size. Right and
     * bottom padding are not applied here.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // get the padding size
        val leftActual = paddingLeft
        val topActual = paddingTop

        val childCount = childCount
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView.visibility != GONE) {
                childView.layout(
                    leftActual,
                    topActual,
                    leftActual + childView.measuredWidth,
                    topActual + childView.measuredHeight
                )
            }
        }
    }

    override fun createCoreView(context: Context): CoreGeoView {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val displayMetrics = DisplayMetrics()
        // defaultDisplay is deprecated but still supplies the metrics used for the density below.
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // create the new CoreSceneView with zero size and the display density
        coreSceneView = CoreSceneView(
            0, 0,
            displayMetrics.density,
            CorePulseThread.USERDEFINED
        )

        // The same instance is also kept in coreSceneView, and the constructor relies on that
        // field.
        return coreSceneView
    }

    /**
     * The core scene view that backs this [SceneView].
     */
    private lateinit var coreSceneView: CoreSceneView

    /**
     * Contains the reference to the Java CoreTotalMemoryRequestCallbackCallbackListener so that
     * we don't have to keep recreating it.
     */
    private lateinit var totalMemoryRequestListener: CoreTotalMemoryRequestCallbackCallbackListener

    /**
     * Indicates whether the [SceneView] has been disposed. Protects against redundant disposal
     * of native resources. Should not be used for anything other than disposal functionality.
     */
    private val isDisposed = AtomicBoolean(false)

    /**
     * Contains the OnTouchListener so that it can be reused for clean up.
     */
    private val defaultOnTouchListener: DefaultSceneViewOnTouchListener

    /**
     * The user activates the Fling (i.e. throw motion) navigation gesture.
     */
    internal fun interactionFling() {
        coreSceneView.interactionActivateFlick()
    }

    /**
     * The user drags to pan the scene.
     *
     * @param motion DoubleXY structure representing the amount to pan along the X and Y axes
     */
    internal fun interactionPan(motion: DoubleXY) {
        coreSceneView.interactionUpdatePanOrigin(motion.x, motion.y)
    }

    /**
     * The user edits the pitch of the scene.
     *
     * @param deltaAngle representing the change in pitch angle
     */
    internal fun interactionPitch(deltaAngle: Double) {
        // Pitch is sent as the second angle and rotation as zero.
        coreSceneView.interactionUpdateRotateAroundOrigin(
            0.0,
            deltaAngle
        )
    }

    /**
     * The user drags to rotate the scene.
     *
     * @param deltaAngle representing the change in rotation
     */
    internal fun interactionRotate(deltaAngle: Double) {
        // Rotation is sent as the first angle and pitch as zero.
        coreSceneView.interactionUpdateRotateAroundOrigin(
            deltaAngle,
            0.0
        )
    }

    /**
     * Sets an origin in screen coordinates at which the user's current navigation gestures
     * will occur.
     *
     * @param screenCoordinate DoubleXY struct containing the screen coordinates of the navigation
     *                         origin
     */
    internal fun interactionSetOrigin(screenCoordinate: DoubleXY) {
        coreSceneView.interactionSetOrigin(screenCoordinate.toDoubleArray())
    }

    /**
     * Zooms the view by a factor about the current navigation origin.
     *
     * @param factor used for scaling
     */
    internal fun interactionUpdateZoomToOrigin(factor: Double) {
        coreSceneView.interactionUpdateZoomToOrigin(factor)
    }

    /**
     * Sets the viewpoint camera with an animation of the specified [duration].
     *
     * @param camera The [Camera] that would like to be set on the [SceneView]
     * @param duration duration for the animation of the camera
     */
    public suspend fun setViewpointCameraAnimated(camera: Camera, duration: Float): Result<Boolean> {
        // A null task wrapper fails the !! and is returned as a failed Result rather than thrown.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreSceneView.setViewpointCameraWithDurationAsync(camera.coreCamera, duration)
            )!!
                .await(CoreElement::getValueAsBool)
        }.also { result ->
            // cancellation is propagated instead of being returned as a failure
            val exception = result.exceptionOrNull()
            // runCatching also catches cancellation, so it is rethrown here; otherwise the
            // caller's coroutine would keep running as if the call had merely failed.
            if (exception is CancellationException) throw exception
        }
    }

    /**
     * The current viewpoint will move to the given camera with an animation.
     *
     * @param camera The [Camera] that would like to be set on the [SceneView]
     */
    public suspend fun setViewpointCameraAnimated(camera: Camera): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreSceneView.setViewpointCameraAsync(camera.coreCamera))!!
                .await(CoreElement::getValueAsBool)
        }.also { result ->
            // cancellation is propagated instead of being returned as a failure
            val exception = result.exceptionOrNull()
            // Rethrown for the same reason as in the timed overload, so cancelling the caller is
            // not reported as a failure.
            if (exception is CancellationException) throw exception
        }
    }

    /**
     * The current viewpoint will move to the given camera immediately. This is in
     * contrast to setViewpointCameraAnimated which will animate the change in viewpoint.
     *
     * @param camera the [Camera] that would like to be set on the [SceneView]
     */
    public fun setViewpointCamera(camera: Camera) {
        coreSceneView.setViewpointCamera(camera.coreCamera)
    }

    /**
     * Converts [screenCoordinate] to a [Point] on the base surface of the [SceneView].
     * Returns `null` if the point does not exist.
     *
     * @param screenCoordinate the screen coordinates being converted to a base surface location
     */
    public fun screenToBaseSurface(screenCoordinate: DoubleXY): Point? {
        val corePoint = coreSceneView.screenToBaseSurface(screenCoordinate.toDoubleArray())
        // A null from the core view means no base surface lies under that screen position.
        return corePoint?.let { Point(it) }
    }

    /**
     * Converts [screenCoordinate] to a [Point] in the scene.
     *
     * @param screenCoordinate The screen point within this view to convert to location
     */
    public suspend fun screenToLocation(screenCoordinate: DoubleXY): Result<Point> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreSceneView.screenToLocationAsync(screenCoordinate.toDoubleArray())
            )!!
                .await { coreElement ->
                    Point.Factory.convertToPublic(coreElement.valueAsGeometry as CorePoint)!!
                }
        }.also { result ->
            // cancellation is propagated instead of being returned as a failure
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) throw exception
        }
    }

    /**
     * Get the screen coordinate of the passed in [Point] in the SceneView.
     *
     * @param point The location to return the screen coordinate for
     */
    public fun locationToScreen(point: Point): LocationToScreenResult {
        // Never returns null; the outcome is carried in the returned LocationToScreenResult.
        return LocationToScreenResult.Factory.convertToPublic(coreSceneView.locationToScreen(point.corePoint))!!
    }
}
