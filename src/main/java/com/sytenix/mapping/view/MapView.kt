package com.sytenix.mapping.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.R
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polygon
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreGeoView
import com.sytenix.internal.jni.CoreMapView
import com.sytenix.internal.jni.CorePulseThread
import com.sytenix.internal.jni.CoreRotationChangedCallbackListener
import com.sytenix.internal.jni.CoreScaleChangedCallbackListener
import com.sytenix.internal.kotlinextensions.dpToPixels
import com.sytenix.internal.kotlinextensions.pixelsToDp
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.view.geometryeditor.GeometryEditor
import com.sytenix.mapping.view.internal.DefaultMapViewOnTouchListener
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A view that displays a map.
 *
 * MapView displays one [map][ArcGISMap] at a time. Assign the map to the [map] property
 * to make it visible.
 *
 * MapView can also host a [GeometryEditor] for interactive editing of geometries.
 */
public class MapView : GeoView {

    /**
     * Creates a [MapView] with no initial [ArcGISMap]. To show a map in a [MapView] instance,
     * assign an instance of [ArcGISMap] to the [map] property.
     */
    public constructor(context: Context) : this(context, null)

    /**
     * Creates a [MapView] with no initial [ArcGISMap]. Useful for rendering
     * views in the Android GUI editors. To show a map in a [MapView] instance, assign
     * an instance of [ArcGISMap] to the [map] property.
     */
    public constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )

    // the core map view backing this view, created in createCoreView
    private lateinit var coreMapView: CoreMapView

    /**
     * The map displayed by this map view.
     */
    public var map: ArcGISMap?
        get() {
            // The public wrapper is created from the core map on first read and cached. If the
            // core has no map, the result is null and the conversion is retried on the next read.
            if (_map == null) {
                _map = ArcGISMap.Factory.convertToPublic(coreMapView.map)
            }
            return _map
        }
        set(value) {
            // The cache is updated together with the core, so a later read returns this same
            // instance; null clears the core map.
            _map = value
            coreMapView.map = value?.coreMap
        }

    private var _map: ArcGISMap? = null

    /**
     * A GeometryEditor that enables interactive editing of 2D geometries in a map view.
     */
    public var geometryEditor: GeometryEditor?
        get() {
            // Same lazy wrapping and caching as map, applied to the core geometry editor.
            if (_geometryEditor == null) {
                _geometryEditor = GeometryEditor.Factory.convertToPublic(coreMapView.geometryEditor)
            }
            return _geometryEditor
        }
        set(value) {
            _geometryEditor = value
            coreMapView.geometryEditor = value?.coreGeometryEditor
        }

    private var _geometryEditor: GeometryEditor? = null

    /**
     * Provides access to the [LocationDisplay] interface.
     */
    public var locationDisplay: LocationDisplay
        get() {
            // Created on first read around the core location display and cached, so every read
            // returns the same instance.
            return _locationDisplay ?: LocationDisplay(
                context,
                coreMapView.locationDisplay
            ).also { _locationDisplay = it }
        }
        set(value) {
            _locationDisplay = value
            coreMapView.locationDisplay = value.coreLocationDisplay
        }

    private var _locationDisplay: LocationDisplay? = null

    /**
     * The interaction options used by the on-screen manipulation (pan, pinch scale, rotate,
     * and animated fling).
     */
    public override var interactionOptions: MapViewInteractionOptions
        get() = defaultOnTouchListener.interactionOptions
        set(value) {
            defaultOnTouchListener.interactionOptions = value
        }

    /**
     * The number of map units per density independent pixel (DIP).
     */
    public val unitsPerDip: Double
        get() = coreMapView.unitsPerDIP

    /**
     * The background grid of the map view.
     */
    public var backgroundGrid: BackgroundGrid
        get() = _backgroundGrid ?: BackgroundGrid.Factory.convertToPublic(coreMapView.backgroundGrid)!!
            .also { _backgroundGrid = it }
        set(value) {
            _backgroundGrid = value
            coreMapView.backgroundGrid = value.coreBackgroundGrid
        }

    private var _backgroundGrid: BackgroundGrid? = null

    /**
     * The grid displayed on top of the map.
     */
    public var grid: Grid?
        get() {
            if (_grid == null) {
                _grid = Grid.Factory.convertToPublic(coreMapView.grid)
            }
            return _grid
        }
        set(value) {
            _grid = value
            // Passing null removes the grid from the core.
            coreMapView.setGrid(value?.let { value.coreGrid })
        }

    private var _grid: Grid? = null

    /**
     * The wraparound mode of the map view.
     *
     * @see WrapAroundMode
     */
    public var wrapAroundMode: WrapAroundMode
        get() = WrapAroundMode.Factory.convertToPublic(
            coreMapView.wrapAroundMode
        )
        set(value) {
            coreMapView.wrapAroundMode = value.coreWrapAroundMode
        }

    /**
     *  The map's rotation.
     *  @return [Flow] of [Double] for the current rotation.
     *  @see [setViewpointRotation]
     */
    public val mapRotation: StateFlow<Double>
        get() = _mapRotation

    /**
     * Stays 0.0 until init reads the core rotation; in edit mode it is never updated.
     */
    private val _mapRotation = MutableStateFlow(0.0)

    // Listens to rotation changed callbacks from the core and
    // posts rotation changes to the [mapRotation] flow.
    private val onCoreRotationChanged =
        CoreRotationChangedCallbackListener {
            // The callback carries no value, so the current rotation is read back from the core.
            // The StateFlow emits only when the value differs from the last one.
            _mapRotation.value = coreMapView.rotation
        }

    /**
     * The map's scale. Double.NaN until a scale has been read from the core map view.
     *
     * @return [Flow] of [Double] for the current scale.
     * @see [setViewpointScale]
     */
    public val mapScale: StateFlow<Double>
        get() = _mapScale

    /**
     * NaN marks that no scale has been read yet. In edit mode it stays NaN because the core is
     * never read.
     */
    private val _mapScale = MutableStateFlow(Double.NaN)

    // listens to scale changed callbacks from the core and posts scale changes to the [_mapScale] flow.
    // On each scale change callback, fetch the latest scale value
    // from the core map view and emit it through [_mapScale] flow.
    private val onCoreScaleChanged =
        CoreScaleChangedCallbackListener {
            // As with rotation, the scale is read from the core on each callback, and repeated
            // equal values are not re-emitted.
            _mapScale.value = coreMapView.scale
        }

    // handles touch gestures and forwards them to the map view interactions
    private val defaultOnTouchListener = DefaultMapViewOnTouchListener(context, this)

    // Sets up the core map view, rendering and touch handling unless shown in an editor
    init {
        // In a layout editor preview no core view, renderer or texture view is created.
        // coreMapView then stays uninitialized, and any member that reads it throws
        // UninitializedPropertyAccessException.
        if (!isInEditMode) {
            // create the CoreMapView
            coreGeoView = createCoreView(context)

            // notify that the core view has been created
            onCoreViewCreated()

            // Create a TextureView to render into.
            textureView = TextureView(context)

            // Create the rendering thread and make sure it is ready before proceeding.
            renderer = RenderingThread(this)
            renderer.start()
            // Blocks until the rendering thread is running, so the surface callbacks registered
            // below always reach a live renderer.
            renderer.waitUntilReady()

            // Once the rendering thread is ready, add the TextureView.
            textureView.surfaceTextureListener = renderer
            // The view is added only after its listener is set, so the first surface-available
            // callback is not missed.
            addView(textureView)

            // create the draw request listener to trigger a render
            drawRequestedListener = OnDrawRequestedListener { renderer.draw() }
            // Each draw request from the core is forwarded to the rendering thread.
            setDrawRequestCallback(drawRequestedListener)

            // Create an interaction handler that will conduct all interaction using the CoreMapView
            setOnTouchListener(defaultOnTouchListener)

            // initialize the scale and rotation values with
            // the map view's scale and rotation values.
            _mapScale.value = coreMapView.scale
            // Both flows are seeded from the core before the change callbacks are registered.
            // Without this they would keep their placeholder values until the first change.
            _mapRotation.value = coreMapView.rotation

            // add the scale and rotation changed callbacks
            coreMapView.setScaleChangedCallback(onCoreScaleChanged)
            coreMapView.setRotationChangedCallback(onCoreRotationChanged)
        }
    }

    // identifies whether the map view has been disposed
    private val isDisposed = AtomicBoolean(false)

    /**
     * Rendering resumes with the texture view when the owner resumes and stops when it pauses.
     */
    override fun onResume(owner: LifecycleOwner) {
        renderer.resume(textureView)
    }

    override fun onPause(owner: LifecycleOwner) {
        renderer.pause()
    }

    /**
     * Start and stop are no-ops; rendering follows only resume and pause.
     */
    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The touch listener is told the lifecycle is ready before the attribution bar collection
        // starts.
        defaultOnTouchListener.onLifecycleReady()
        lifeCycleOwner.lifecycleScope.launch {
            // The collection runs while the owner is at least CREATED and is cancelled when the
            // owner is destroyed.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                onAttributionBarLayoutChanged.collect {
                    // update the view insets when the attribution bar height changes
                    if (attributionBarContainer != null) {
                        val newHeightOfAttributionBar = heightOfAttributionBar
                        // Insets are recomputed only when the bar height changes, so a relayout at
                        // the same height does not reset the core insets. setViewInsets is called
                        // with its defaults, so the caller's left, right, top and bottom are kept
                        // and only the bar height changes.
                        if (newHeightOfAttributionBar != oldHeightOfAttributionBar) {
                            setViewInsets()
                            oldHeightOfAttributionBar = newHeightOfAttributionBar
                        }
                    }
                }
            }
        }
    }

    /**
     * The onDoubleTap is a touch gesture that occur when the user taps on the same location
     * twice in rapid succession.
     *
     * @see [DoubleTapEvent]
     */
    public override val onDoubleTap: SharedFlow<DoubleTapEvent>
        get() = defaultOnTouchListener.onDoubleTap

    /**
     * The onDown is a touch gesture that begins when a user places one finger on the
     * screen and remains until the user lifts it.
     *
     * @see [DownEvent]
     */
    public override val onDown: SharedFlow<DownEvent>
        get() = defaultOnTouchListener.onDown

    /**
     * The onLongPress is a touch gesture that occurs when the user places one finger on
     * the screen and keeps it in that position without moving.
     *
     * @see [LongPressEvent]
     */
    public override val onLongPress: SharedFlow<LongPressEvent>
        get() = defaultOnTouchListener.onLongPress

    /**
     * The onPan starts when a user places one finger or a stylus on a device
     * and ends when the finger or stylus is lifted.
     *
     * @see [PanChangeEvent]
     */
    public override val onPan: SharedFlow<PanChangeEvent>
        get() = defaultOnTouchListener.onPan

    /**
     * The onSingleTapConfirmed is a single tap gesture that is confirmed
     * not to be part of a double tap.
     *
     * @see [SingleTapConfirmedEvent]
     */
    public override val onSingleTapConfirmed: SharedFlow<SingleTapConfirmedEvent>
        get() = defaultOnTouchListener.onSingleTapConfirmed

    /**
     * The onTwoPointerTap is a touch gesture that occurs when the user
     * quickly taps the screen with two fingers.
     *
     * @see [TwoPointerTapEvent]
     */
    public override val onTwoPointerTap: SharedFlow<TwoPointerTapEvent>
        get() = defaultOnTouchListener.onTwoPointerTap

    /**
     * The onUp occurs when a user lifts a finger or a stylus off the screen.
     *
     * @see [UpEvent]
     */
    public override val onUp: SharedFlow<UpEvent>
        get() = defaultOnTouchListener.onUp

    /**
     * Gets the visible area which is displayed by the mapView.
     * @return Polygon
     */
    public val visibleArea: Polygon?
        get() = Polygon.Factory.convertToPublic(coreMapView.visibleArea)

    private var _viewInsets: Insets? = null

    /**
     * The currently set view insets, in density independent pixels.
     *
     * @see [MapView.setViewInsets]
     */
    private var viewInsets: Insets?
        get() = _viewInsets
            ?: (Insets.Factory.convertToPublic(coreMapView.viewInsets))
                ?.also { _viewInsets = it }
        set(value) {
            _viewInsets = value
            // Null clears the insets in the core as well as the cache.
            coreMapView.viewInsets = value?.coreInsets
        }

    /**
     * The bottom inset exactly as the caller passed it, without the attribution bar height.
     * viewInsetBottom reports this value, so passing it back into setViewInsets never adds the bar
     * height twice. For example, a caller bottom of 10 with a 24 dp bar sends 34 to the core, but
     * viewInsetBottom still returns 10.
     */
    private var insetBottomWithoutAttributionBar = 0.0

    // the attribution bar height last used for the view insets
    private var oldHeightOfAttributionBar = 0

    /**
     * The currently set left view inset, as a number of (density independent) points (dps) of the MapView.
     *
     * @see [MapView.setViewInsets]
     */
    public val viewInsetLeft: Double
        get() = viewInsets?.left ?: 0.0

    /**
     * The currently set right view inset.
     *
     * @see [MapView.setViewInsets]
     */
    public val viewInsetRight: Double
        get() = viewInsets?.right ?: 0.0

    /**
     * The currently set top view inset.
     *
     * @see [MapView.setViewInsets]
     */
    public val viewInsetTop: Double
        get() = viewInsets?.top ?: 0.0

    /**
     * The currently set bottom view inset.
     *
     * @see [MapView.setViewInsets]
     */
    public val viewInsetBottom: Double
        get() = insetBottomWithoutAttributionBar

    /**
     * The attribution bar container view, looked up on first use.
     *
     */
    private val attributionBarContainer: View?
        get() {
                // The lookup is cached once found. While the view is absent, each access searches
                // again.
                if (attributionBarContainerView == null) {
                    attributionBarContainerView =
                        findViewById<View>(R.id.geoview_esribanner_container)
                }
                return attributionBarContainerView
        }
    private var attributionBarContainerView: View? = null

    private val attributionBarRootLayout: View?
        get() {
                if (attributionBarRootLayoutView == null) {
                    attributionBarRootLayoutView =
                        findViewById<View>(R.id.geoview_esribanner_layout)
                }
                return attributionBarRootLayoutView
        }

    private var attributionBarRootLayoutView: View? = null

    /**
     * Used to query the height of the attribution bar container view, in dp.
     *
     */
    private val heightOfAttributionBar: Int
        get() {
            var result = 0
            if (attributionBarContainer != null) {
                if (isAttributionBarVisible) {
                    // Pixels are converted to dp and rounded, for example 72 px at density 3.0
                    // gives 24 dp. The height is 0 when the container is absent or the bar is
                    // hidden.
                    result = pixelsToDp(
                        attributionBarContainer!!.height,
                        context.resources.displayMetrics.density
                    ).roundToInt()
                }
            }
            return result
        }

    override fun onDestroy(owner: LifecycleOwner) {
        // The compareAndSet makes the teardown run at most once, even if onDestroy is delivered
        // again or from two threads. The map is detached from the core before the renderer is
        // disposed.
        if (isDisposed.compareAndSet(false, true)) {
            map = null
            renderer.dispose()
        }
    }

    /**
     * Sets the view insets in density independent pixels.
     *
     * @param left the left inset
     * @param right the right inset
     * @param top the top inset
     * @param bottom the bottom inset
     */
    public fun setViewInsets(
        left: Double = viewInsetLeft,
        right: Double = viewInsetRight,
        top: Double = viewInsetTop,
        bottom: Double = insetBottomWithoutAttributionBar
    ) {
        insetBottomWithoutAttributionBar = bottom
        // The core receives the caller's bottom plus the current bar height, so map content stays
        // clear of the bar. The raw bottom is stored first so the defaulted parameters of later
        // calls start from it.
        viewInsets = Insets(left, right, top, bottom + heightOfAttributionBar)
        // The bar is padded by the raw bottom, not the combined one, so it sits just above the
        // caller's inset rather than being pushed up by its own height.
        repositionAttributionBar(left, right, bottom)
    }

    // realign the attribution bar with the view insets
    private fun repositionAttributionBar(left: Double, right: Double, bottom: Double) {
        // Padding is applied only while the core reports the insets as still valid after a resize.
        // It is posted so the padding change runs on the UI thread.
        if (attributionBarRootLayout != null && isViewInsetsValid()) {
            val metrics = context.resources.displayMetrics
            // post the padding change to the UI thread so it can be called from a non-UI thread
            attributionBarRootLayout!!.post {
                // The safe call re-checks the layout inside the posted block, because it runs
                // later. The top padding is always 0.
                attributionBarRootLayout?.setPadding(
                    dpToPixels(left, metrics),
                    0,
                    dpToPixels(right, metrics),
                    dpToPixels(bottom, metrics)
                )
            }
        }
    }

    /**
     * Gets whether the view insets are still valid after the view was resized.
     *
     * @see [setViewInsets]
     */
    public fun isViewInsetsValid(): Boolean {
        return coreMapView.areInsetsValidAfterResize()
    }

    /**
     * Locates a screen coordinate for a given location in the MapView. Note that the returned
     * [DoubleXY] has x/y coordinates corresponding to Density-Independent Pixels.
     *
     * @see MapView.screenToLocation
     */
    public fun locationToScreen(mapPoint: Point): DoubleXY {
        val screenPoint = coreMapView.locationToScreen(mapPoint.corePoint)
        // The core returns x at index 0 and y at index 1, both in density-independent pixels.
        return DoubleXY(screenPoint[0], screenPoint[1])
    }

    /**
     * Converts a screen coordinate to a location on the map.
     *
     * @param screenCoordinate screen coordinate [DoubleXY], retrieved from touch events.
     * Note that x and y refer to Density-Independent Pixels.
     * @return the map location, or null if none is found.
     * @see MapView.locationToScreen
     */
    public fun screenToLocation(screenCoordinate: DoubleXY): Point? {
        val screenPoint = coreMapView.screenToLocation(screenCoordinate.toDoubleArray())
        // Null when the core finds no map location for the screen point.
        return if (screenPoint != null)
            Point(screenPoint)
        else null
    }

    /**
     * Zooms to the given scale around a focus point.
     * @param focusPoint screen point to set as zoom center
     * @param scale the target scale
     */
    internal fun zoomToScale(scale: Double, focusPoint: DoubleXY) {
        coreMapView.interactionZoomToScale(scale, focusPoint.toDoubleArray())
    }

    /**
     * Perform the drag interaction on MapView
     * @param offset the drag offset
     */
    internal fun drag(offset: DoubleXY) {
        coreMapView.interactionDrag(offset.x, offset.y)
    }

    /**
     * Rotates the MapView by the given angle around the screen midpoint.
     * @param angle rotate angle value
     * @param screenMidpoint Rotate focus point.
     */
    internal fun rotate(angle: Double, screenMidpoint: DoubleXY) {
        coreMapView.interactionRotate(angle, screenMidpoint.toDoubleArray())
    }

    /**
     * Fling the MapView using vector value.
     * @param velocityVector - target velocity value.
     */
    internal fun fling(velocityVector: DoubleXY) {
        coreMapView.interactionFlingAnimated(velocityVector.x, velocityVector.y)
    }

    /**
     * Sets the viewpoint, animated with the given duration and curve.
     * @param viewpoint viewpoint to set
     * @param durationSeconds duration to achieve viewpoint
     * @param curve animation curve
     * @return boolean
     */
    public suspend fun setViewpointAnimated(viewpoint: Viewpoint, durationSeconds: Float, curve: AnimationCurve): Result<Boolean> {
        // runCatching also catches coroutine cancellation. Rethrowing CancellationException lets
        // cancellation propagate instead of becoming a failed Result; every other error is
        // returned as a failure.
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(
                coreMapView.setViewpointWithDurationAndCurveAsync(viewpoint.coreViewpoint, durationSeconds, curve.coreAnimationCurve)
            )!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Performs a geographic and scale change of MapView.
     * This updates the MapView's [Viewpoint].
     * @param center center location of the new MapView [Viewpoint].
     * @param scale scale of the new [Viewpoint].
     * @return boolean
     * @see [setViewpointCenter]
     * @see [setViewpointGeometry]
     */
    public suspend fun setViewpointCenter(center: Point, scale: Double): Result<Boolean> {
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(
                coreMapView.setViewpointCenterWithScaleAsync(center.corePoint, scale)
            )!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Performs a geographic change of MapView.
     * This updates the MapView's [Viewpoint].
     * @param center center location of the new MapView [Viewpoint].
     * @return boolean
     * @see [setViewpointCenter]
     * @see [setViewpointGeometry]
     */
    public suspend fun setViewpointCenter(center: Point): Result<Boolean> {
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointCenterAsync(center.corePoint))!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Change the MapView's [Viewpoint]
     * so that the provided [Geometry] is centered in the view.
     * @param boundingGeometry any [Geometry]
     * @param paddingInDips screen padding in density independent pixels.
     * @return boolean
     * @see [setViewpointCenter]
     * @see [setViewpointGeometry]
     */
    public suspend fun setViewpointGeometry(boundingGeometry: Geometry, paddingInDips: Double): Result<Boolean> {
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(
                coreMapView.setViewpointGeometryWithPaddingAsync(boundingGeometry.coreGeometry, paddingInDips)
            )!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Change the MapView's [Viewpoint]
     * so that the provided [Geometry] is centered in the view.
     * @param boundingGeometry any [Geometry]
     * @return boolean
     * @see [setViewpointCenter]
     * @see [setViewpointGeometry]
     */
    public suspend fun setViewpointGeometry(boundingGeometry: Geometry): Result<Boolean> {
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointGeometryAsync(boundingGeometry.coreGeometry))!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the map's rotation.
     * @param angleDegrees the rotation angle in degrees
     */
    public suspend fun setViewpointRotation(angleDegrees: Double): Result<Boolean> {
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointRotationAsync(angleDegrees))!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Sets the map's scale.
     * @param scale the new scale
     */
    public suspend fun setViewpointScale(scale: Double): Result<Boolean> {
        return runCatching {
            (CoreTaskWrapper.Factory.convertToPublic(coreMapView.setViewpointScaleAsync(scale))!!)
                .await { it.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Returning false means rendering is driven by the rendering thread through draw requests.
     */
    override fun checkManualRenderingEnabled(): Boolean {
        // MapView does not use manual rendering
        return false
    }

    /**
     * The core view starts at zero width and height, and is given the density of the default
     * display.
     */
    override fun createCoreView(context: Context): CoreGeoView {
        val metrics = DisplayMetrics()
        with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            defaultDisplay.getMetrics(metrics)
        }
        // create the CoreMapView
        coreMapView = CoreMapView(0, 0, metrics.density, CorePulseThread.USERDEFINED)
        return coreMapView
    }

    // Position the children in the view
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Every visible child is placed at the top-left padding corner at its measured size,
            // so children are stacked over one another.
            if (child.visibility != View.GONE) {
                val left = paddingLeft
                val top = paddingTop
                val right = left + child.measuredWidth
                val bottom = top + child.measuredHeight
                child.layout(left, top, right, bottom)
            }
        }
    }

    // Measure each visible child, then size the view from its padding
    // resolved against the measure specs
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count: Int = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                // Children are measured against the view's own specs, so the texture view can fill
                // the space the parent grants.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
        }
        // The view's own size comes only from its padding, not its children. Under AT_MOST with
        // zero padding, resolveSize gives 0. Under EXACTLY it takes the spec size.
        var measuredWidth = 0
        measuredWidth += paddingLeft + paddingRight
        var measuredHeight = 0
        measuredHeight += paddingTop + paddingBottom
        // resolve the padding size against the measure specs
        measuredWidth = resolveSize(measuredWidth, widthMeasureSpec)
        measuredHeight = resolveSize(measuredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
