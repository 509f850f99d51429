/*
 * Hosts geographic content in a FrameLayout by delegating nearly every property and call to a
 * native CoreGeoView, and republishes that view's callbacks as Kotlin StateFlow and SharedFlow
 * streams. When the lifecycle owner reaches onCreate, the attribution banner is inflated, and
 * coroutines collecting those flows drive its text and its collapse state. onCoreViewCreated
 * registers the core callbacks and seeds graphicsOverlays, so coreGeoView must be assigned before
 * it or any delegating member runs. Asynchronous core tasks are awaited inside suspend functions
 * that return Result. The nested RenderingThread owns the EGL context, the Choreographer frame
 * pulse and the release of native resources once its looper ends.
 */
package com.sytenix.mapping.view

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.R
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISRuntimeEnvironment
import com.sytenix.internal.jni.CoreAttributionChangedCallbackListener
import com.sytenix.internal.jni.CoreDevice
import com.sytenix.internal.jni.CoreDrawRequestedCallbackListener
import com.sytenix.internal.jni.CoreDrawStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreGeoView
import com.sytenix.internal.jni.CoreGraphicsHardwareResources
import com.sytenix.internal.jni.CoreInteractionDeviceType
import com.sytenix.internal.jni.CoreLayerViewStateChangedCallbackListener
import com.sytenix.internal.jni.CoreNavigationChangedCallbackListener
import com.sytenix.internal.jni.CoreSpatialReferenceChangedCallbackListener
import com.sytenix.internal.jni.CoreTimeExtentChangedCallbackListener
import com.sytenix.internal.jni.CoreViewpointChangedCallbackListener
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.ViewpointType
import com.sytenix.mapping.layers.Layer
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The base class for views that display geographic content.
 */
public sealed class GeoView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs),
    DefaultLifecycleObserver {

    /**
     * A collection of GraphicsOverlays that have been added to the MapView.
     */
    public lateinit var graphicsOverlays: MutableList<GraphicsOverlay>
        /**
         * Assigned only in onCoreViewCreated; because it is lateinit, reading it before that
         * throws UninitializedPropertyAccessException.
         */
        private set

    /**
     * GeoView level interaction options for how the user interacts with the map
     */
    public open val interactionOptions: InteractionOptions = MapViewInteractionOptions()

    /**
     * Cache for selectionProperties; it stays null until the getter first converts the core value
     * or the setter stores one.
     */
    private var _selectionProperties: SelectionProperties? = null

    /**
     * The selection properties used by this GeoView.
     */
    public var selectionProperties: SelectionProperties
        get() = _selectionProperties ?: SelectionProperties.Factory.convertToPublic(coreGeoView.getSelectionProperties())!!
            .also { _selectionProperties = it }
        set(value) {
            // The getter returns this cached object from now on, while the core receives only its
            // inner coreSelectionProperties.
            _selectionProperties = value
            coreGeoView.setSelectionProperties(value.coreSelectionProperties)
        }

    /**
     * Guards disposeCoreGeoView so the native view is disposed at most once, even if teardown is
     * reached more than once or from different threads.
     */
    private val hasDisposedResources: AtomicBoolean = AtomicBoolean(false)

    /**
     * Each read wraps the private flow in a read-only view; collectors get the latest text the
     * core reported, starting from the empty string.
     */
    public val attributionText: StateFlow<String>
        get() = _attributionText.asStateFlow()

    /**
     * Uses the same lazy cache scheme as _selectionProperties: it is filled on first read by
     * converting the core labeling, or by the setter.
     */
    private var _labeling: ViewLabelProperties? = null

    /**
     * A specification of properties to use when displaying labels in this GeoView.
     */
    public var labeling: ViewLabelProperties
        get() = _labeling ?: ViewLabelProperties.Factory.convertToPublic(coreGeoView.getLabeling())!!
            .also { _labeling = it }
        set(value) {
            // Later reads return this same object rather than converting the core labeling again.
            _labeling = value
            coreGeoView.setLabeling(value.coreViewLabelProperties)
        }

    /**
     * Indicates whether the view is currently navigating.
     */
    public val isNavigating: Boolean
        get() = coreGeoView.getIsNavigating()

    /**
     * True if wrap-around is enabled in this GeoView.
     */
    public val isWrapAroundEnabled: Boolean
        get() = coreGeoView.getIsWrapAroundEnabled()

    /**
     * The current draw status of the GeoView.
     */
    public val drawStatus: StateFlow<DrawStatus>
        get() = _drawStatus.asStateFlow()

    /**
     * Native view that every delegating member reads; because it is lateinit, calling any of them
     * before it is assigned throws.
     */
    public lateinit var coreGeoView: CoreGeoView

    /**
     * Set in onCreate and used to launch every coroutine here and in RenderingThread, so onCreate
     * must run before the banner is added or the renderer schedules any work.
     */
    internal lateinit var lifeCycleOwner: LifecycleOwner

    /**
     * Gets the current [LayerViewState] for the given [layer].
     */
    public fun getLayerViewState(layer: Layer): LayerViewState? =
        LayerViewState.Factory.convertToPublic(coreGeoView.getLayerViewState(layer.coreLayer))

    /**
     * Gets the current viewpoint of the given [viewpointType].
     */
    public fun getCurrentViewpoint(viewpointType: ViewpointType): Viewpoint? {
        val currentViewpoint = coreGeoView.getCurrentViewpoint(viewpointType.coreViewpointType)
        return Viewpoint.Factory.convertToPublic(currentViewpoint)
    }

    /**
     * Backing state for attributionText; it starts empty and is replaced on each core attribution
     * callback.
     */
    private val _attributionText = MutableStateFlow("")

    /**
     * The core callback carries no payload, so the text is read back from coreGeoView. tryEmit on
     * a MutableStateFlow always succeeds, so no update is dropped.
     */
    private val attributionChangedCallbackListener = CoreAttributionChangedCallbackListener {
        _attributionText.tryEmit(coreGeoView.getAttributionText())
    }

    /**
     * True if the attribution bar is visible.  The attribution bar displays
     * source information from various layers and basemaps.
     */
    public var isAttributionBarVisible: Boolean
        get() = coreGeoView.getIsAttributionTextVisible()
        set(value) {
            // The setter acts only once the banner layout is in the view tree, that is after
            // addEsriBannerView has inflated it; before that, setting the property changes
            // nothing, not even the core flag. INVISIBLE hides the banner but keeps its space in
            // the layout.
            findViewById<View?>(R.id.geoview_esribanner_layout)?.let {
                it.visibility = if (value) View.VISIBLE else View.INVISIBLE
                // Showing or hiding the bar also resets the attribution text to a single line.
                collapseAttributionBar()
                coreGeoView.setIsAttributionTextVisible(value)
            }
        }

    /**
     * An unbounded extra buffer means tryEmit from the layout listener never fails, so no layout
     * event is dropped even when collectors are slow.
     */
    private val _onAttributionBarLayoutChanged =
        MutableSharedFlow<AttributionBarLayoutChangeEvent>(
            extraBufferCapacity = Int.MAX_VALUE
        )

    /**
     * A [SharedFlow] that emits when the attribution bar is laid out or changed.
     */
    public val onAttributionBarLayoutChanged: SharedFlow<AttributionBarLayoutChangeEvent> =
        _onAttributionBarLayoutChanged.asSharedFlow()

    /**
     * An [View.OnLayoutChangeListener] to be used to observe layout changes.
     */
    private val attributionViewLayoutChangedCallbackListener = View.OnLayoutChangeListener {
        // Receives the banner container's new and previous bounds on each layout pass and
        // republishes them unchanged as a single event.
        view,
        left,
        top,
        right,
        bottom,
        oldLeft,
        oldTop,
        oldRight,
        oldBottom ->
        _onAttributionBarLayoutChanged.tryEmit(
            AttributionBarLayoutChangeEvent(
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        )
    }

    /**
     * Whether the interactions on the GeoView are occurring. For example,
     * in the case of MapView: whether the user is currently panning or zooming.
     */
    internal var isInteracting: Boolean
        get() = coreGeoView.getIsInteracting()
        set(value) {
            // No state is held here: the setter writes straight to the core and the getter reads
            // back from it.
            coreGeoView.setIsInteracting(value)
        }

    /**
     * An unbounded buffer keeps tryEmit from the native callback from failing; each Boolean is the
     * new navigating state.
     */
    private val _navigationChanged: MutableSharedFlow<Boolean> = MutableSharedFlow(
        extraBufferCapacity = Int.MAX_VALUE
    )

    /**
     * A [SharedFlow] that emits when the navigation state of the GeoView changes.
     */
    public val navigationChanged: SharedFlow<Boolean> = _navigationChanged.asSharedFlow()

    /**
     * Unlike the other core listeners, this one receives the new state as its argument instead of
     * reading it back from coreGeoView.
     */
    private val navigationChangedCallbackListener =
        CoreNavigationChangedCallbackListener { isNavigating ->
            _navigationChanged.tryEmit(isNavigating)
        }

    /**
     * Stays null until the core reports its first spatial reference change.
     */
    private val _spatialReference = MutableStateFlow<SpatialReference?>(null)

    /**
     * The spatial reference of the GeoView is the spatial reference of its contained data.
     */
    public val spatialReference: StateFlow<SpatialReference?>
        get() = _spatialReference

    private val spatialReferenceChangedCallbackListener =
        CoreSpatialReferenceChangedCallbackListener {
            // The callback carries no value, so the current reference is read from coreGeoView and
            // converted each time it fires.
            _spatialReference.value =
                SpatialReference.Factory.convertToPublic(coreGeoView.getSpatialReference())
        }

    /**
     * Emits Unit only as a signal, so listeners must call getCurrentViewpoint to learn the new
     * value; the unbounded buffer keeps tryEmit from failing.
     */
    private val _viewpointChanged: MutableSharedFlow<Unit> = MutableSharedFlow(
        extraBufferCapacity = Int.MAX_VALUE
    )
    /**
     * A [SharedFlow] that emits when the viewpoint of the GeoView has changed, due to user
     * interaction or the result of methods like [setViewpoint].
     */
    public val viewpointChanged: SharedFlow<Unit> = _viewpointChanged.asSharedFlow()
    private val viewpointChangedCallbackListener =
        CoreViewpointChangedCallbackListener {
            // Besides public collectors, addEsriBannerView collects this flow to collapse the
            // attribution bar.
            _viewpointChanged.tryEmit(Unit)
        }

    /**
     * Stays null until the core reports a time extent; setTimeExtent does not write here, and this
     * value changes only in the core callback below.
     */
    private val _timeExtent = MutableStateFlow<TimeExtent?>(null)

    /**
     * The [TimeExtent] defining the time range visualized in the view.
     */
    public val timeExtent: StateFlow<TimeExtent?>
        get() = _timeExtent

    private val timeExtentChangedCallbackListener = CoreTimeExtentChangedCallbackListener {
        // Reads and converts the core's current extent on each notification; the converted value
        // may be null.
        _timeExtent.value = TimeExtent.Factory.convertToPublic(coreGeoView.getTimeExtent())
    }

    /**
     * An unbounded buffer, so bursts of layer state changes are all kept for slow collectors.
     */
    private val _layerViewStateChanged: MutableSharedFlow<GeoViewLayerViewStateChanged> =
        MutableSharedFlow(
            extraBufferCapacity = Int.MAX_VALUE
        )

    /**
     * A [SharedFlow] that emits when the view state of a layer in the GeoView changes.
     */
    public val layerViewStateChanged: SharedFlow<GeoViewLayerViewStateChanged> =
        _layerViewStateChanged.asSharedFlow()

    /**
     * Both conversions use !!, so a null layer or state from the core throws inside the callback
     * instead of emitting an event.
     */
    private val layerViewStateChangedCallbackListener = CoreLayerViewStateChangedCallbackListener { coreLayer, coreLayerViewState ->
        val layer = Layer.Factory.convertToPublic(coreLayer)!!
        val layerViewState = LayerViewState.Factory.convertToPublic(coreLayerViewState)!!
        _layerViewStateChanged.tryEmit(GeoViewLayerViewStateChanged(layer, layerViewState))
    }

    /**
     * Creates a platform-specific core [CoreGeoView]
     */
    internal abstract fun createCoreView(context: Context): CoreGeoView

    public lateinit var textureView: TextureView

    /**
     * Render thread whose looper runs all EGL and core drawing work for this view.
     */
    internal lateinit var renderer: RenderingThread

    public lateinit var drawRequestedListener: CoreDrawRequestedCallbackListener

    /**
     * Stays InProgress until the core first reports a draw status through onCoreDrawStatusChanged.
     */
    private val _drawStatus = MutableStateFlow<DrawStatus>(DrawStatus.InProgress)

    /** Called when the core draw status changes. */
    private val onCoreDrawStatusChanged = CoreDrawStatusChangedCallbackListener {
        // Like the other core listeners, this reads the status back from coreGeoView because the
        // callback carries no value.
        _drawStatus.value = DrawStatus.Factory.convertToPublic(coreGeoView.getDrawStatus())
    }

    /**
     * The height of the core view.
     */
    internal val height: Int
        get() = coreGeoView.getHeight()

    /**
     * The width of the core view.
     */
    internal val width: Int
        get() = coreGeoView.getWidth()

    /**
     * Lifecycle entry point: the owner must be stored before addEsriBannerView runs, because that
     * method launches coroutines in the owner's lifecycleScope.
     */
    override fun onCreate(owner: LifecycleOwner) {
        lifeCycleOwner = owner
        addEsriBannerView()
    }

    /**
     * Calls onDestroy with the stored owner during garbage collection. Any Throwable is printed
     * and swallowed, including the UninitializedPropertyAccessException thrown when onCreate never
     * set lifeCycleOwner.
     */
    public fun finalize() {
        try {
            onDestroy(lifeCycleOwner)
        } catch (e: Throwable) {
            System.err.println(("Error - throwable thrown in finalizer of GeoView." + e.message).trimIndent())
            e.printStackTrace()
        }
    }

    /**
     * Adds the "powered by esri" banner and starts collecting the attribution flows.
     */
    private fun addEsriBannerView() {
        // add the "powered by esri" banner
        val geoViewEsriBanner = LayoutInflater.from(context).inflate(
            R.layout.geoview_esribanner_layout,
            this,
            true // attached so layout inflation attempts to inflate with the FrameLayout as root
        ).findViewById<View>(R.id.geoview_esribanner_container)
        // assign click handler to logo text
        geoViewEsriBanner.findViewById<TextView>(R.id.geoview_esribanner_logotext).apply {
            // LinkMovementMethod makes the links inside the logo string respond to taps.
            movementMethod = LinkMovementMethod.getInstance() // make link clickable
            text = resources.getText(R.string.arcgisruntime_geoview_logo_string)
        }
        // listen for changes in layout - attribution
        geoViewEsriBanner.addOnLayoutChangeListener(attributionViewLayoutChangedCallbackListener)
        // END ellipsizing together with single-line mode shows a long attribution as one line
        // truncated with an ellipsis.
        val attributionTextView =
            geoViewEsriBanner.findViewById<TextView>(R.id.geoview_esribanner_attribution_text).apply {
                ellipsize = TextUtils.TruncateAt.END
                isSingleLine = true
                // expands a one-line attribution, collapses a longer one
                setOnClickListener {
                    // Toggles between states: while collapsed the text has one line, so lineCount
                    // is 1 and isSingleLine becomes false, which expands it; once it has expanded
                    // to, say, three lines, lineCount is 3 and isSingleLine returns to true.
                    isSingleLine = lineCount != 1
                }
            }

        // Collect changes to attribution text and update the textview
        lifeCycleOwner.lifecycleScope.launch {
            // Collection runs while the owner is at least CREATED and is cancelled when the owner
            // is destroyed.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A StateFlow delivers its current value at once, so the empty starting text is
                // shown first, and each later attribution change replaces it.
                attributionText.collect { attributionTextView.text = it }
            }
        }
        // Collapse the attribution bar when the viewpoint changes
        lifeCycleOwner.lifecycleScope.launch {
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emission of viewpointChanged folds an expanded attribution back to one
                // line.
                viewpointChanged.collect { collapseAttributionBar() }
            }
        }
    }

    /**
     * Called when the core geoview is created.
     */
    internal fun onCoreViewCreated() {
        // set the geoview callback listeners
        coreGeoView.setViewpointChangedCallback(viewpointChangedCallbackListener)
        coreGeoView.setNavigationChangedCallback(navigationChangedCallbackListener)
        coreGeoView.setSpatialReferenceChangedCallback(spatialReferenceChangedCallbackListener)
        coreGeoView.setTimeExtentChangedCallback(timeExtentChangedCallbackListener)
        coreGeoView.setLayerViewStateChangedCallback(layerViewStateChangedCallbackListener)
        // Feeds _attributionText, which the banner collector started in addEsriBannerView reads.
        coreGeoView.setAttributionChangedCallback(attributionChangedCallbackListener)
        // initialize the graphicsOverlays list to the core geoview list; note that the core can
        // return a null pointer
        graphicsOverlays =
            coreGeoView.getGraphicsOverlays()?.convertToPublic() ?: mutableListOf()

        // Until this callback first fires, drawStatus keeps its InProgress starting value.
        coreGeoView.setDrawStatusChangedCallback(
            onCoreDrawStatusChanged
        )
    }

    /**
     * Collapses the attribution text to one line.
     */
    internal fun collapseAttributionBar() {
        // Looks the text view up on every call, so before the banner is inflated this does
        // nothing.
        findViewById<TextView?>(R.id.geoview_esribanner_attribution_text)?.isSingleLine = true
    }

    private fun disposeCoreGeoView() {
        // compareAndSet lets only the first caller reach the native dispose; any later call, such
        // as the one in RenderingThread.run, skips it.
        if (hasDisposedResources.compareAndSet(false, true)) {
            coreGeoView.dispose()
        }
    }

    /**
     * This and the private wrappers below are called only from the nested RenderingThread, which
     * runs them on its looper thread.
     */
    private fun draw(device: CoreDevice?) {
        coreGeoView.draw(device)
    }

    private fun hasValidSize(): Boolean {
        return coreGeoView.hasValidSize()
    }

    private fun pause(device: CoreDevice?) {
        // Passes SAVE. RenderingThread.pause uses this when the user pauses, while run uses
        // pauseRecycle with RECYCLE at teardown.
        coreGeoView.pause(device, CoreGraphicsHardwareResources.SAVE)
    }

    /**
     * Pause and release all hardware resources.
     */
    private fun pauseRecycle(device: CoreDevice?) {
        coreGeoView.pause(device, CoreGraphicsHardwareResources.RECYCLE)
    }

    private fun pulse() {
        coreGeoView.pulse()
    }

    private fun resize(width: Int, height: Int) {
        coreGeoView.resize(width, height)
    }

    private fun resume(device: CoreDevice?) {
        coreGeoView.resume(device)
    }

    /**
     * A null listener is allowed by the signature and is passed to the core unchanged.
     */
    internal fun setDrawRequestCallback(drawRequestedListener: CoreDrawRequestedCallbackListener?) {
        coreGeoView.setDrawRequestedCallback(drawRequestedListener)
    }

    public fun setTimeExtent(extent: TimeExtent?) {
        // A null extent is forwarded to the core as null.
        coreGeoView.setTimeExtent(extent?.coreTimeExtent)
    }

    public fun setViewpoint(viewpoint: Viewpoint) {
        // Applies the viewpoint without waiting; the animated, awaitable variants are
        // setViewpointAnimated.
        coreGeoView.setViewpoint(viewpoint.coreViewpoint)
    }

    internal fun geometryEditorCancel() {
        coreGeoView.geometryEditorInteractionCancel()
    }

    internal fun geometryEditorDragEnd(screenCoordinate: DoubleXY) {
        coreGeoView.geometryEditorInteractionDragEnd(screenCoordinate.toDoubleArray())
    }

    internal fun geometryEditorDragMove(screenCoordinate: DoubleXY) {
        coreGeoView.geometryEditorInteractionDragMove(screenCoordinate.toDoubleArray())
    }

    /**
     * Every geometry editor gesture here reports TOUCH as the device type, and the Boolean result
     * comes straight from the core.
     */
    internal fun geometryEditorDragStart(screenCoordinate: DoubleXY): Boolean =
        coreGeoView.geometryEditorInteractionDragStart(
            screenCoordinate.toDoubleArray(),
            CoreInteractionDeviceType.TOUCH
        )

    internal fun geometryEditorLongPress(screenCoordinate: DoubleXY): Boolean =
        coreGeoView.geometryEditorInteractionLongPress(
            screenCoordinate.toDoubleArray(),
            CoreInteractionDeviceType.TOUCH
        )

    internal fun geometryEditorTap(screenCoordinate: DoubleXY): Boolean =
        coreGeoView.geometryEditorInteractionTap(
            screenCoordinate.toDoubleArray(),
            CoreInteractionDeviceType.TOUCH
        )

    /**
     * The focus point is passed as a two-element array of screen coordinates, together with the
     * zoom factor, to the core's animated zoom.
     */
    internal fun zoomInAnimated(focusPoint: DoubleXY, zoomFactor: Double) {
        coreGeoView.interactionZoomInAnimated(focusPoint.toDoubleArray(), zoomFactor)
    }

    internal fun zoomOutAnimated(focusPoint: DoubleXY, zoomFactor: Double) {
        coreGeoView.interactionZoomOutAnimated(focusPoint.toDoubleArray(), zoomFactor)
    }

    /**
     * Data class representing a change in a layer view state
     *
     * @property layer
     * @property layerViewState
     */
    public data class GeoViewLayerViewStateChanged(
        /** The layer whose view state has changed. */
        public val layer: Layer,
        /** The layer view state after the change. */
        public val layerViewState: LayerViewState,
    )

    /**
     * Exports an image of the visible portion of the scene or map.
     *
     * @return The [Result] containing [BitmapDrawable] that contains the image of the visible portion of
     * the scene or map.
     */
    public suspend fun exportImage(): Result<BitmapDrawable> {
        /**
         * runCatching captures any failure from the conversion and the await; the !! turns a
         * missing core task into a NullPointerException inside the Result.
         */
        val result: Result<BitmapDrawable> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreGeoView.exportImageAsync())!!
            coreTaskWrapper.await { element ->
                val byteArray = element.getValueAsImage().getEncodedBuffer().getByteArray()
                // The core returns an encoded image buffer; BitmapFactory decodes it, and the
                // bitmap is wrapped using the system Resources rather than this view's resources.
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size).toDrawable(Resources.getSystem())
            }
        }
        val exception = result.exceptionOrNull()
        /**
         * runCatching also catches coroutine cancellation, so a CancellationException is rethrown
         * to keep cancellation propagating instead of returning it as a failed Result.
         */
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Sets the viewpoint of the view to the viewpoint of the [bookmark].
     */
    public suspend fun setBookmark(bookmark: Bookmark): Result<Boolean> {
        val result: Result<Boolean> = runCatching {
            val coreTaskWrapper =
                CoreTaskWrapper.Factory.convertToPublic(coreGeoView.setBookmarkAsync(bookmark.coreBookmark))!!
            // The core task yields a Boolean, which becomes the Result value; other failures stay
            // inside the Result.
            coreTaskWrapper.await { element -> element.getValueAsBool() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Animates the view to the given [viewpoint].
     */
    public suspend fun setViewpointAnimated(viewpoint: Viewpoint): Result<Boolean> {
        val result: Result<Boolean> = runCatching {
            val coreTaskWrapper =
                CoreTaskWrapper.Factory.convertToPublic(coreGeoView.setViewpointAsync(viewpoint.coreViewpoint))!!
            // Uses the same wrap, await and rethrow-cancellation pattern as setBookmark, with the
            // core's viewpoint task.
            coreTaskWrapper.await { element -> element.getValueAsBool() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Animates the view to the given [viewpoint] over [durationSeconds].
     */
    public suspend fun setViewpointAnimated(viewpoint: Viewpoint, durationSeconds: Float): Result<Boolean> {
        val result: Result<Boolean> = runCatching {
            // The duration is passed to the core in seconds as given; only the task's Boolean is
            // returned.
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.setViewpointWithDurationAsync(viewpoint.coreViewpoint, durationSeconds)
            )!!
            coreTaskWrapper.await { element -> element.getValueAsBool() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies the features of the [layer] at the [screenCoordinate].
     */
    public suspend fun identifyLayer(
        layer: Layer,
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean
    ): Result<IdentifyLayerResult> {
        val result: Result<IdentifyLayerResult> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyLayer(
                    layer.coreLayer,
                    screenCoordinate.toDoubleArray(),
                    tolerance,
                    returnPopupsOnly
                )
            )!!
            // A null identify result from the core throws inside runCatching and becomes a failed
            // Result.
            coreTaskWrapper.await { element ->
                IdentifyLayerResult.Factory.convertToPublic(element.getValueAsIdentifyLayerResult())!!
            }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies at most [maximumResults] features of the [layer] at the [screenCoordinate].
     */
    public suspend fun identifyLayer(
        layer: Layer,
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): Result<IdentifyLayerResult> {
        val result: Result<IdentifyLayerResult> = runCatching {
            // The only difference from the overload above is the maximumResults limit passed to
            // the core.
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyLayerWithMaxResults(
                    layer.coreLayer,
                    screenCoordinate.toDoubleArray(),
                    tolerance,
                    returnPopupsOnly,
                    maximumResults
                )
            )!!
            coreTaskWrapper.await { element ->
                IdentifyLayerResult.Factory.convertToPublic(element.getValueAsIdentifyLayerResult())!!
            }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies the features of all layers at the [screenCoordinate].
     */
    public suspend fun identifyLayers(
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean
    ): Result<List<IdentifyLayerResult>> {
        val result: Result<List<IdentifyLayerResult>> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyLayers(screenCoordinate.toDoubleArray(), tolerance, returnPopupsOnly)
            )!!
            // The core returns a vector of results that is converted to a public list; an empty
            // list is a successful Result.
            coreTaskWrapper.await { element -> element.getVector().convertToPublic() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies at most [maximumResults] features per layer at the [screenCoordinate].
     */
    public suspend fun identifyLayers(
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): Result<List<IdentifyLayerResult>> {
        val result: Result<List<IdentifyLayerResult>> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyLayersWithMaxResults(
                    screenCoordinate.toDoubleArray(),
                    tolerance,
                    returnPopupsOnly,
                    maximumResults
                )
            )!!
            // As in the overload above, but the core applies maximumResults to each layer.
            coreTaskWrapper.await { element -> element.getVector().convertToPublic() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies the graphics of the [graphicsOverlay] at the [screenCoordinate].
     */
    public suspend fun identifyGraphicsOverlay(
        graphicsOverlay: GraphicsOverlay,
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean
    ): Result<IdentifyGraphicsOverlayResult> {
        val result: Result<IdentifyGraphicsOverlayResult> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyGraphicsOverlay(
                    graphicsOverlay.coreGraphicsOverlay,
                    screenCoordinate.toDoubleArray(),
                    tolerance,
                    returnPopupsOnly
                )
            )!!
            // A null overlay result from the core throws inside runCatching and becomes a failed
            // Result.
            coreTaskWrapper.await { element ->
                IdentifyGraphicsOverlayResult.Factory.convertToPublic(element.getValueAsIdentifyGraphicsOverlayResult())!!
            }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies at most [maximumResults] graphics of the [graphicsOverlay] at the [screenCoordinate].
     */
    public suspend fun identifyGraphicsOverlay(
        graphicsOverlay: GraphicsOverlay,
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): Result<IdentifyGraphicsOverlayResult> {
        val result: Result<IdentifyGraphicsOverlayResult> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyGraphicsOverlayWithMaxResults(
                    graphicsOverlay.coreGraphicsOverlay,
                    screenCoordinate.toDoubleArray(),
                    tolerance,
                    returnPopupsOnly,
                    maximumResults
                )
            )!!
            coreTaskWrapper.await { element ->
                IdentifyGraphicsOverlayResult.Factory.convertToPublic(element.getValueAsIdentifyGraphicsOverlayResult())!!
            }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies the graphics of all graphics overlays at the [screenCoordinate].
     */
    public suspend fun identifyGraphicsOverlays(
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean
    ): Result<List<IdentifyGraphicsOverlayResult>> {
        val result: Result<List<IdentifyGraphicsOverlayResult>> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyGraphicsOverlays(screenCoordinate.toDoubleArray(), tolerance, returnPopupsOnly)
            )!!
            // The vector of per-overlay results is converted to a public list.
            coreTaskWrapper.await { element -> element.getVector().convertToPublic() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Identifies at most [maximumResults] graphics per graphics overlay at the [screenCoordinate].
     */
    public suspend fun identifyGraphicsOverlays(
        screenCoordinate: DoubleXY,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): Result<List<IdentifyGraphicsOverlayResult>> {
        val result: Result<List<IdentifyGraphicsOverlayResult>> = runCatching {
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreGeoView.identifyGraphicsOverlaysWithMaxResults(
                    screenCoordinate.toDoubleArray(),
                    tolerance,
                    returnPopupsOnly,
                    maximumResults
                )
            )!!
            coreTaskWrapper.await { element -> element.getVector().convertToPublic() }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * RenderingThread checks this on every pulse decision; returning true keeps the Choreographer
     * loop from running, so frames come only from renderFrame.
     */
    internal abstract fun checkManualRenderingEnabled(): Boolean

    /**
     * The gesture event flows are supplied by each subclass.
     */
    public abstract val onDown: SharedFlow<DownEvent>

    public abstract val onDoubleTap: SharedFlow<DoubleTapEvent>

    public abstract val onLongPress: SharedFlow<LongPressEvent>

    public abstract val onPan: SharedFlow<PanChangeEvent>

    public abstract val onSingleTapConfirmed: SharedFlow<SingleTapConfirmedEvent>

    public abstract val onTwoPointerTap: SharedFlow<TwoPointerTapEvent>

    public abstract val onUp: SharedFlow<UpEvent>

    /**
     * Rendering thread.
     *
     * @param geoView GeoView to render
     */
    public class RenderingThread(
        private val geoView: GeoView
    ) : Thread(), TextureView.SurfaceTextureListener, Choreographer.FrameCallback {
        // Null until the first onSurfaceTextureAvailable creates the OpenGL device; pause and
        // resume skip the core call while it is null.
        private var coreDevice: CoreDevice? = null

        // EGL handles are used only on this thread, either through handlerDispatcher or in run
        // after the looper ends.
        private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private var eglSurface: EGLSurface? = null
        private var surfaceTexture: SurfaceTexture? = null
        // Volatile because run writes it on this thread while UI-thread callbacks read it;
        // waitUntilReady must return before any method that launches on it, or the lateinit read
        // throws.
        @Volatile private lateinit var handlerDispatcher: HandlerDispatcher
        private var eglContext: EGLContext? = null

        // Counted down once run has a looper and a dispatcher; waitUntilReady blocks on it.
        private val waitUntilReadyLatch = CountDownLatch(1)
        private val isDisposed = AtomicBoolean(false)
        // Set on the first surface, so later surfaces reuse the display, config and context
        // instead of creating new ones.
        private val isEglInitialized = AtomicBoolean(false)
        // Set only after a full surface setup succeeds; run releases EGL and core objects only
        // when it is true.
        private val isInitializationComplete = AtomicBoolean(false)
        // Set by pause and cleared by resume; while true, no pulse is started and doFrame stops
        // reposting.
        private val isPausedByUser = AtomicBoolean(false)
        // True while a Choreographer frame loop should run; compareAndSet in startPulse and
        // stopPulse keeps the callback from being posted or removed twice.
        private val isPulsing = AtomicBoolean(false)
        // One slot, so eglChooseConfig returns at most one matching configuration.
        private val configs = arrayOfNulls<EGLConfig>(1)

        init {
            name = "Rendering thread"
        }

        // Pulsing requires automatic rendering, no dispose, the pulsing flag and no user pause.
        // After pause(), for example, this is false, so doFrame stops reposting.
        private val isOkToPulse: Boolean
            get() = !geoView.checkManualRenderingEnabled() && !isDisposed.get() && isPulsing.get() && !isPausedByUser.get()

        private fun startPulse() {
            if (isPulsing.compareAndSet(false, true)) {
                // Choreographer.getInstance returns the instance for the calling thread's looper,
                // so posting from handlerDispatcher ties frame callbacks to this rendering thread.
                geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
                    // Checked again on the rendering thread because the flags may have changed
                    // since startPulse queued this.
                    if (isOkToPulse) {
                        Log.i(TAG, "Starting pulse")
                        Choreographer.getInstance().postFrameCallback(this@RenderingThread)
                    }
                }
            }
        }

        private fun stopPulse() {
            if (isPulsing.compareAndSet(true, false)) {
                geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
                    Log.i(TAG, "Stopping pulse")
                    // Removed through the same thread's Choreographer that posted the callback.
                    Choreographer.getInstance().removeFrameCallback(this@RenderingThread)
                }
            }
        }

        public fun dispose() {
            Log.i(TAG, "dispose")
            // Only the first call stops the pulse and quits the looper.
            if (isDisposed.compareAndSet(false, true)) {
                stopPulse()
                // Adding NonCancellable replaces the scope's job, so the quit still runs even if
                // the lifecycle scope is already cancelled; Looper.myLooper here is this thread's
                // looper because the coroutine runs on handlerDispatcher.
                geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher + NonCancellable) {
                    // ends the looper of this thread so that run() releases its resources
                    Looper.myLooper()?.quit()
                }
            }
        }

        // Each frame reposts itself before pulsing, so the loop continues one frame at a time;
        // once isOkToPulse is false nothing is reposted and the loop ends.
        public override fun doFrame(frameTimeNanos: Long) {
            if (isOkToPulse) {
                Choreographer.getInstance().postFrameCallback(this)
                geoView.pulse()
            }
        }

        // Must run on this thread: it binds the context to the current window surface, lets the
        // core draw, then presents the frame with a buffer swap.
        public fun draw() {
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            geoView.draw(coreDevice)
            EGL14.eglSwapBuffers(eglDisplay, eglSurface)
        }

        // TextureView calls this on the UI thread; all EGL work is posted to the rendering thread,
        // with width and height captured for the resize below.
        public override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            Log.i(TAG, "onSurfaceTextureAvailable")
            this.surfaceTexture = surfaceTexture

            geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
                // EGL_NONE alone means no extra window-surface attributes.
                val surfaceAttribs = intArrayOf(
                    EGL14.EGL_NONE
                )
                // getAndSet makes the full setup run only for the first surface; later surfaces
                // take the else branch. Any exception thrown in this branch ends the coroutine
                // before isInitializationComplete is set.
                if (!isEglInitialized.getAndSet(true)) {
                    // try open GLES 2
                    Log.i(TAG, "full init")
                    eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                    if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                        throw IllegalStateException("unable to get EGL14 display")
                    }

                    var glVersion = 2
                    val version = IntArray(2)
                    // eglInitialize writes the major version into version[0] and the minor version
                    // into version[1].
                    if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                        // The display is reset so nothing later uses a display that failed to
                        // initialise.
                        eglDisplay = EGL14.EGL_NO_DISPLAY
                        throw IllegalStateException("unable to initialize EGL14")
                    }

                    // Requests 8 bits per RGBA channel, a 24-bit depth buffer, an 8-bit stencil
                    // buffer and OpenGL ES 2 renderability.
                    val configAttribs = intArrayOf(
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_ALPHA_SIZE, 8,
                        EGL14.EGL_DEPTH_SIZE, 24,
                        EGL14.EGL_STENCIL_SIZE, 8,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_NONE
                    )

                    val numConfig = IntArray(1)
                    val contextAttribs = intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                    )
                    // Fills configs[0] with the first matching configuration, and throws if the
                    // call fails.
                    if (!EGL14.eglChooseConfig(
                            eglDisplay,
                            configAttribs,
                            0,
                            configs,
                            0,
                            configs.size,
                            numConfig,
                            0
                        )
                    ) {
                        Log.i("TextureView","eglChooseConfig failed to return a config")
                        throw IllegalStateException("eglChooseConfig failed to return a config")
                    }

                    // A version 2 context is created first so the driver's version string can be
                    // read.
                    eglContext = EGL14.eglCreateContext(
                        eglDisplay,
                        configs[0],
                        EGL14.EGL_NO_CONTEXT,
                        contextAttribs,
                        0
                    )
                    if (eglContext === EGL14.EGL_NO_CONTEXT) {
                        Log.i("TextureView","eglCreateContext failed for OpenGLES version 2")
                        throw IllegalStateException("Unable to create context")
                    }

                    eglSurface = EGL14.eglCreateWindowSurface(
                        eglDisplay,
                        configs[0],
                        surfaceTexture,
                        surfaceAttribs,
                        0
                    )

                    // The context must be current for glGetString to return the version string.
                    EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
                    // get the GL version to check if GLES3 context is available
                    val glVersionString = GLES20.glGetString(GLES20.GL_VERSION)

                    Log.i("TextureView","Detected version: $glVersionString")

                    // Unbinds the context so it can be destroyed and replaced if GLES 3 is
                    // reported.
                    EGL14.eglMakeCurrent(
                        eglDisplay, EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
                    )

                    // Check for GLES3
                    if (glVersionString!!.startsWith("OpenGL ES 3")) {
                        // try and create a GLES3 Context
                        EGL14.eglDestroyContext(eglDisplay, eglContext)

                        // recreate the context with the higher version
                        eglContext = EGL14.eglCreateContext(
                            eglDisplay,
                            configs[0],
                            EGL14.EGL_NO_CONTEXT,
                            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE),
                            0
                        )

                        // check that the GLES3 context was created
                        if (eglContext === EGL14.EGL_NO_CONTEXT) {
                            // If the version 3 context fails, setup throws; the version 2 context
                            // was already destroyed above, so there is no fallback.
                            Log.i("TextureView","eglCreateContext failed for OpenGLES version 3")
                            throw IllegalStateException("Unable to create context")
                        } else {
                            glVersion = 3
                        }
                    }

                    Log.i("TextureView","eglCreateContext succeeded for OpenGLES version $glVersion")

                    // The library name follows the chosen version: glVersion 3 gives libGLESv3.so,
                    // otherwise libGLESv2.so. Both names are set before the device is created
                    // below.
                    CoreArcGISRuntimeEnvironment.setCustomOpenglLibFilename("libGLESv$glVersion.so")
                    CoreArcGISRuntimeEnvironment.setCustomEglLibFilename("libEGL.so")

                    // Creates the OpenGL device that the draw, pause and resume calls receive.
                    coreDevice = CoreDevice.createOGL()
                } else {
                    // Reuses the display, config and context from the first full initialisation,
                    // releases the previous window surface and binds a new one to the newly
                    // supplied SurfaceTexture.
                    EGL14.eglDestroySurface(eglDisplay, eglSurface)
                    // The old window surface is destroyed first, then a new one is bound to the
                    // newly supplied texture.
                    eglSurface = EGL14.eglCreateWindowSurface(
                        eglDisplay,
                        configs[0],
                        surfaceTexture,
                        surfaceAttribs,
                        0
                    )
                }
                // Both branches reach here: the core view is sized to the surface dimensions given
                // to this callback, then resumed with the device.
                geoView.resize(width, height)
                geoView.hasValidSize()
                geoView.resume(coreDevice)

                Log.i("TextureView","onSurfaceTextureAvailable done")
                // If the user paused before the surface arrived, the pulse stays off until resume
                // starts it.
                if (!isPausedByUser.get()) {
                    // if the app is not paused, pulse the thread
                    startPulse()
                }

                // Set last, so teardown in run releases objects only after one complete setup.
                isInitializationComplete.set(true)
            }
        }

        // Stops the pulse unless dispose already did. The EGL surface is kept and replaced on the
        // next availability, and returning true lets TextureView release the SurfaceTexture.
        public override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            Log.i(TAG, "onSurfaceTextureDestroyed")
            if (!isDisposed.get()) {
                Log.i(TAG, "onSurfaceTextureDestroyed without dispose")
                stopPulse()
            }
            return true
        }

        public override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            Log.i(TAG, "onSurfaceTextureSizeChanged $width $height")

            // The pulse stops before resizing and restarts only for a positive size; a 0 x 800
            // size, for example, leaves it stopped.
            stopPulse()
            if (width > 0 && height > 0) {
                geoView.resize(width, height)
                startPulse()
                // Draws one frame at the new size at once, on the rendering thread, instead of
                // waiting for the next pulse.
                if (isOkToPulse) {
                    geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
                        draw()
                    }
                }
            }
        }

        public override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            // not used
        }

        // compareAndSet makes repeated calls no-ops; the core is paused with SAVE only when a
        // device exists, then the frame loop stops.
        public fun pause() {
            if (isPausedByUser.compareAndSet(false, true)) {
                Log.i(TAG, "Paused by user")
                val coreDevice = this.coreDevice
                if (coreDevice != null) {
                    geoView.pause(coreDevice)
                }
                stopPulse()
            }
        }

        // Queues a single pulse on the rendering thread, for manual rendering; it does nothing
        // while the texture has no surface.
        public fun renderFrame(textureView: TextureView) {
            if (textureView.isAvailable) {
                geoView.lifeCycleOwner.lifecycleScope.launch(handlerDispatcher) {
                    geoView.pulse()
                }
            }
        }

        public fun resume(textureView: TextureView) {

            // Mirrors pause: only a real transition resumes the core. If the texture has no
            // surface yet, onSurfaceTextureAvailable starts the pulse later.
            if (isPausedByUser.compareAndSet(true, false)) {
                Log.i(TAG, "Resumed by user. Texture view available: " + textureView.isAvailable)
                val coreDevice = this.coreDevice
                if (coreDevice != null) {
                    geoView.resume(coreDevice)
                }
                if (textureView.isAvailable) {
                    startPulse()
                }
            }
        }


        // Thread body: it prepares a looper, publishes the dispatcher, releases waitUntilReady,
        // then blocks in Looper.loop until dispose quits it; everything after the loop is teardown
        // on this same thread.
        public override fun run() {
            Looper.prepare()
            // Looper.myLooper is non-null here because Looper.prepare has just run on this thread.
            handlerDispatcher = Handler(Looper.myLooper()!!).asCoroutineDispatcher()
            waitUntilReadyLatch.countDown()
            Looper.loop()
            Log.i("TextureView","RenderingThread - Disposing started")

            // only dispose if initialisation completed, or we could crash on resources not existing
            if (isInitializationComplete.get()) {
                Log.i("TextureView","RenderingThread - disposing Egl objects")

                // Teardown order: the core releases hardware resources with RECYCLE, the core view
                // is disposed once, the device is disposed, and then the EGL context is unbound,
                // destroyed and terminated.
                geoView.pauseRecycle(coreDevice)
                geoView.disposeCoreGeoView()
                coreDevice?.dispose()
                EGL14.eglMakeCurrent(
                    eglDisplay,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT
                )
                EGL14.eglDestroyContext(eglDisplay, eglContext)
                EGL14.eglReleaseThread()
                EGL14.eglTerminate(eglDisplay)

                EGL14.eglDestroySurface(eglDisplay, eglSurface)

                // Handles are reset to the EGL sentinels so they no longer refer to released
                // objects.
                eglSurface = EGL14.EGL_NO_SURFACE
                eglDisplay = EGL14.EGL_NO_DISPLAY
                eglContext = EGL14.EGL_NO_CONTEXT

                Log.i("TextureView","RenderingThread - Egl objects disposed")
            }

            Log.i("TextureView","RenderingThread - disposed")
        }

        /**
         * Causes the initiating thread to wait until the rendering thread has initialised itself.
         */
        public fun waitUntilReady() {
            try {
                // Waits at most two seconds; a false result means run has not reached the
                // countdown, so the caller gets an IllegalStateException instead of a later
                // lateinit failure.
                if (!waitUntilReadyLatch.await(2, TimeUnit.SECONDS)) {
                    throw IllegalStateException("Rendering thread failed to initialise")
                }
            } catch (e: InterruptedException) {
                // Interruption while waiting is reported as the same IllegalStateException type,
                // with the cause attached.
                throw IllegalStateException("Rendering thread initialization interrupted", e)
            }
        }

        public companion object {
            /**
             * Log tag for this thread; several log calls above pass the same text as a literal.
             */
            public const val TAG: String = "TextureView"
        }
    }
}
