/*
 * Turns raw touch events on the map view into gestures and map actions. onTouch first updates one
 * shared GestureState, then passes every event to each recognizer in a fixed order. The
 * recognizers expose flows that onLifecycleReady collects while the view is resumed, routing each
 * one to a handler here. Those handlers check interactionOptions before panning, zooming or
 * rotating the map, and republish gestures as public shared flows. The geometry editor gets the
 * first chance at taps, long presses and drags.
 */
package com.sytenix.mapping.view.internal

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleTapEvent
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.DownEvent
import com.sytenix.mapping.view.FlingEvent
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import com.sytenix.mapping.view.LongPressEvent
import com.sytenix.mapping.view.MapView
import com.sytenix.mapping.view.MapViewInteractionOptions
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.view.TwoPointerTapEvent
import com.sytenix.mapping.view.UpEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Default MapView on touch event listener. Also sends gesture events to a [GeometryEditor] in the view,
 * if present. */
internal class DefaultMapViewOnTouchListener(
    context: Context,
    private val mapView: MapView
): View.OnTouchListener {

    /**
     * Read once from the context and shared by the gesture state and every recognizer, so all of
     * them use the same thresholds.
     */
    private val thresholdsAndTimeouts = ThresholdsAndTimeouts.fromContext(context)
    /**
     * One state object shared by all recognizers; onTouch updates it before any recognizer sees
     * the event, so they read the current pointer state.
     */
    private val currentGestureState = GestureState(thresholdsAndTimeouts)
    val mapViewRotator = MapViewRotator()
    /**
     * Handlers read this property at call time, while the rotate and pinch recognizers receive the
     * object held at construction.
     */
    var interactionOptions: MapViewInteractionOptions = MapViewInteractionOptions()

    /**
     * The scope is passed as a lambda, so mapView.lifeCycleOwner is read when the recognizer
     * invokes it rather than during construction.
     */
    private val singleTapConfirmedGestureRecognizer = SingleTapConfirmedGestureRecognizer(currentGestureState, thresholdsAndTimeouts) { mapView.lifeCycleOwner.lifecycleScope }
    private val panGestureRecognizer = PanGestureRecognizer(currentGestureState, thresholdsAndTimeouts)
    private val rotateGestureRecognizer = RotateGestureRecognizer(currentGestureState, thresholdsAndTimeouts, interactionOptions = interactionOptions)
    private val doubleTapGestureRecognizer = DoubleTapGestureRecognizer(currentGestureState, thresholdsAndTimeouts)
    private val longPressGestureRecognizer = LongPressGestureRecognizer(currentGestureState, thresholdsAndTimeouts) { mapView.lifeCycleOwner.lifecycleScope }
    private val twoPointerTapGestureRecognizer = TwoPointerTapGestureRecognizer(currentGestureState, thresholdsAndTimeouts)
    private val pinchGestureRecognizer = PinchGestureRecognizer(currentGestureState, thresholdsAndTimeouts, interactionOptions)

    /**
     * Drag start goes straight to the map view through this callback, while drag move and end
     * arrive through flows collected in onLifecycleReady.
     */
    private val geometryEditorDragRecognizer: GeometryEditorDragGestureRecognizer = GeometryEditorDragGestureRecognizer(currentGestureState) { e -> mapView.geometryEditorDragStart(e) }

    /**
     * onTouch calls the recognizers in this order for every event, so the geometry editor drag
     * recognizer always sees an event first.
     */
    private val recognizers = listOf(
        geometryEditorDragRecognizer,
        panGestureRecognizer,
        pinchGestureRecognizer,
        singleTapConfirmedGestureRecognizer,
        twoPointerTapGestureRecognizer,
        rotateGestureRecognizer,
        doubleTapGestureRecognizer,
        longPressGestureRecognizer
    )

    /**
     * No replay and a one-slot buffer that drops the oldest event, so tryEmit never suspends, late
     * subscribers miss past events, and a slow collector only receives the newest one.
     */
    private val _onDown = MutableSharedFlow<DownEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onDown = _onDown.asSharedFlow()

    private val _onUp = MutableSharedFlow<UpEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onUp = _onUp.asSharedFlow()

    private val _onSingleTapConfirmed = MutableSharedFlow<SingleTapConfirmedEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onSingleTapConfirmed = _onSingleTapConfirmed.asSharedFlow()

    private val _onDoubleTap = MutableSharedFlow<DoubleTapEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onDoubleTap = _onDoubleTap.asSharedFlow()

    private val _onLongPress = MutableSharedFlow<LongPressEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onLongPress = _onLongPress.asSharedFlow()

    private val _onTwoPointerTap = MutableSharedFlow<TwoPointerTapEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onTwoPointerTap = _onTwoPointerTap.asSharedFlow()

    private val _onPan = MutableSharedFlow<PanChangeEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onPan = _onPan.asSharedFlow()

    /**
     * Collection runs only while the owner is at least RESUMED; repeatOnLifecycle cancels it when
     * the lifecycle drops below that state and restarts it on return.
     */
    private fun <T> launchAndCollectInMapViewResumed(flow: Flow<T>, action: suspend CoroutineScope.(T) -> Unit): Job =
        with(mapView.lifeCycleOwner) {
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    flow.collect { action(it) }
                }
            }
        }

    /**
     * Runs once the map view's lifecycle owner is available.
     * Collects from all gesture recognizer flows and dispatches them to the various handler methods.
     */
    internal fun onLifecycleReady() {
        // Each call launches a new coroutine per flow, so calling this method again adds a second
        // set of collectors.
        launchAndCollectInMapViewResumed(doubleTapGestureRecognizer.onDoubleTap) { onRecognizerDoubleTap(it) }
        launchAndCollectInMapViewResumed(singleTapConfirmedGestureRecognizer.onSingleTapConfirmed) { onRecognizerSingleTapConfirmed(it) }
        launchAndCollectInMapViewResumed(longPressGestureRecognizer.onLongPress) { onRecognizerLongPress(it) }
        launchAndCollectInMapViewResumed(panGestureRecognizer.onPanChange) { onRecognizerPanChange(it) }
        launchAndCollectInMapViewResumed(panGestureRecognizer.onFling) { onRecognizerFling(it) }
        launchAndCollectInMapViewResumed(pinchGestureRecognizer.onScaleChange) { onRecognizerScaleChange(it) }
        // A new rotation resets the rotator's baseline to the map's current rotation before any
        // change events are applied.
        launchAndCollectInMapViewResumed(rotateGestureRecognizer.onRotationStart) { mapViewRotator.onRotationStartEvent() }
        launchAndCollectInMapViewResumed(rotateGestureRecognizer.onRotationChange) { mapViewRotator.onRotationChangeEvent(it) }
        launchAndCollectInMapViewResumed(twoPointerTapGestureRecognizer.onTwoPointerTap) { onRecognizerTwoPointerTap(it) }
        launchAndCollectInMapViewResumed(geometryEditorDragRecognizer.onDragMove) { onGeometryEditorDragRecognizerMove(it) }
        launchAndCollectInMapViewResumed(geometryEditorDragRecognizer.onDragEnd) { onGeometryEditorDragRecognizerEnd(it) }
    }

    fun onGeometryEditorDragRecognizerEnd(event: GeometryEditorDragEndEvent) {
        mapView.geometryEditorDragEnd(event.screenCoordinate)
    }

    fun onGeometryEditorDragRecognizerMove(event: GeometryEditorDragMoveEvent) {
        mapView.geometryEditorDragMove(event.screenCoordinate)
    }

    fun onRecognizerDoubleTap(xy: DoubleXY) {
        // The zoom depends on the options, but the public double-tap event below is emitted either
        // way.
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) mapView.zoomInAnimated(
            xy,
            interactionOptions.zoomFactor
        )
        _onDoubleTap.tryEmit(DoubleTapEvent(xy, mapView.screenToLocation(xy)))
    }

    fun onRecognizerFling(fling: FlingEvent) {
        // Fling needs all three flags; the velocity is divided by 5, so a velocity of 1000 becomes
        // 200.
        if (interactionOptions.isEnabled && interactionOptions.isFlingEnabled && interactionOptions.isPanEnabled) mapView.fling(
            fling.velocity / 5.0
        )
    }

    fun onRecognizerLongPress(xy: DoubleXY) {
        // The geometry editor gets first refusal; the public long-press event is emitted only when
        // the editor reports it did not handle the press.
        val geometryEditorHandledEvent = mapView.geometryEditorLongPress(xy)
        if (!geometryEditorHandledEvent) {
            val event = LongPressEvent(xy, mapView.screenToLocation(xy))
            _onLongPress.tryEmit(event)
        }
    }

    fun onRecognizerPanChange(panChangeEvent: PanChangeEvent) {
        // The pan event is republished even when panning is disabled.
        if (interactionOptions.isEnabled && interactionOptions.isPanEnabled) mapView.drag(panChangeEvent.motion)
        _onPan.tryEmit(panChangeEvent)
    }

    fun onRecognizerScaleChange(scaleChangeEvent: ScaleChangeEvent) {
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            // The new scale is the previous scale divided by the gesture factor; for example,
            // scale 10000 with factor 2 gives 5000. A NaN scale skips zooming entirely.
            val previousMapScale = mapView.mapScale.value.toDouble()
            if (!previousMapScale.isNaN()) {
                mapView.zoomToScale(
                    previousMapScale / scaleChangeEvent.scaleFactor,
                    scaleChangeEvent.focusPoint
                )
            }
        }
    }

    fun onRecognizerSingleTapConfirmed(xy: DoubleXY) {
        // Same first-refusal rule as long press: the public tap event is emitted only if the
        // geometry editor did not handle the tap.
        val geometryEditorHandledEvent = mapView.geometryEditorTap(
            xy
        )
        if (!geometryEditorHandledEvent) {
            val event = SingleTapConfirmedEvent(xy, mapView.screenToLocation(xy))
            _onSingleTapConfirmed.tryEmit(event)
        }
    }

    fun onRecognizerTwoPointerTap(xy: DoubleXY) {
        // The mirror of double tap: zoom out by the same factor, and always emit the public event.
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) mapView.zoomOutAnimated(
            xy,
            interactionOptions.zoomFactor
        )
        _onTwoPointerTap.tryEmit(TwoPointerTapEvent(xy, mapView.screenToLocation(xy)))
    }

    /**
     * Accumulates rotation deltas across one gesture, starting from the map's rotation captured at
     * rotation start.
     */
    inner class MapViewRotator {
        private var currentRotation = 0.0

        fun onRotationChangeEvent(rotationChangeEvent: RotationChangeEvent) {
            // The accumulated value is kept unsnapped and is updated even when rotation is
            // disabled; only the value sent to the map is snapped to north.
            currentRotation = normalize(currentRotation + rotationChangeEvent.deltaSinceLastEvent)
            if (interactionOptions.isEnabled && interactionOptions.isRotateEnabled) mapView.rotate(
                snapToNorth(currentRotation, interactionOptions.snapToNorthThreshold),
                rotationChangeEvent.midpoint
            )
        }

        fun onRotationStartEvent() {
            // Must run before change events for a gesture, otherwise deltas are added to a stale
            // baseline.
            currentRotation = mapView.mapRotation.value.toDouble()
        }
    }

    /**
     * Here we pass events to our gesture state and the gesture recognizers,
     * and emit the down and up events.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event is reported as not consumed; every non-null event is consumed.
        event?.let {
            // The interacting flag is set only when interaction is enabled, but ACTION_UP and
            // ACTION_CANCEL clear it unconditionally.
            if (event.actionMasked == MotionEvent.ACTION_DOWN && interactionOptions.isEnabled) mapView.isInteracting =
                true
            // Updated before the down event is emitted and before the recognizers run, so both see
            // this event already applied.
            currentGestureState.onTouch(event)
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val xy = DoubleXY(event.x.toDouble(), event.y.toDouble())
                val e = DownEvent(xy, mapView.screenToLocation(xy))
                _onDown.tryEmit(e)
            }
            // Every recognizer receives every event, including cancel, so each can reset its own
            // progress.
            recognizers.forEach { it.onTouch(event) }
            // ACTION_UP arrives only when the last pointer lifts; a pointer-up during a
            // multi-touch gesture does not end interaction.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                val xy = DoubleXY(event.x.toDouble(), event.y.toDouble())
                val e = UpEvent(xy, mapView.screenToLocation(xy))
                _onUp.tryEmit(e)
                mapView.isInteracting = false
            }
            // A cancelled gesture emits no UpEvent; it only cancels the geometry editor
            // interaction and clears the interacting flag.
            if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
                // Cancel the geometry editor interaction
                mapView.geometryEditorCancel()
                mapView.isInteracting = false
            }
            return true
        } ?: run {
            return false
        }
    }
}
