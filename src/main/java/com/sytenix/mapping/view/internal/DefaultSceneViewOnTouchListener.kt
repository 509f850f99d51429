/*
 * Turns raw touch events on a SceneView into map gestures and public gesture event streams. Each
 * MotionEvent first updates one shared GestureState and is then handed to every recognizer in a
 * fixed order. The recognizers publish what they detect on their own flows. onLifecycleReady
 * collects those flows while the view's lifecycle is resumed and routes each result to a handler.
 * The handler drives the SceneView when interactionOptions allow it and re-emits the result on a
 * public flow. Until onLifecycleReady runs, recognized gestures reach neither the view nor the
 * public flows.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sytenix.internal.viewextensions.midpoint
import com.sytenix.mapping.view.DoubleTapEvent
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.DownEvent
import com.sytenix.mapping.view.LongPressEvent
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.SceneView
import com.sytenix.mapping.view.SceneViewInteractionOptions
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.view.TiltChangeEvent
import com.sytenix.mapping.view.TwoPointerTapEvent
import com.sytenix.mapping.view.UpEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

private suspend fun collectSceneViewEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<Any?>,
  listener: DefaultSceneViewOnTouchListener
) = owner.repeatOnLifecycle(minActiveState) {
  flow.collect(SceneViewCollector(this, listener))
}

/**
 * repeatOnLifecycle starts this collection each time the owner reaches minActiveState and cancels
 * it when the owner drops below that state, so rotation events emitted in between are not seen.
 */
private suspend fun collectRotationEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<RotationChangeEvent>,
  listener: DefaultSceneViewOnTouchListener
) = owner.repeatOnLifecycle(minActiveState) {
  flow.collect { event -> listener.onRecognizerRotationChangeEvent(event) }
}

/**
 * Converts a one or two finger down event into an action to manipulate a [SceneView]
 * including:
 * - pan
 * - zoom
 * - rotate
 * - zoom with tap or two finger tap
 * - tilt
 * - fling
 *
 * @property sceneView the [SceneView] to manipulate
 */
internal class DefaultSceneViewOnTouchListener(
    context: Context,
    private val sceneView: SceneView,
) : View.OnTouchListener {

    /**
     * Read once from the context; the same instance is shared by the gesture state and every
     * recognizer.
     */
    private val thresholdsAndTimeouts = ThresholdsAndTimeouts.fromContext(context)
    /**
     * The one GestureState that all recognizers read; onTouch updates it before any recognizer
     * sees the event, so they judge the event against current pointer data.
     */
    private val currentGestureState = GestureState(thresholdsAndTimeouts)
    /**
     * The pinch and rotate recognizers receive the instance held here when they are constructed.
     * Assigning a new instance later affects this class's handlers but not the object those two
     * recognizers already hold.
     */
    var interactionOptions: SceneViewInteractionOptions = SceneViewInteractionOptions()

    /**
     * The scope is passed as a lambda, so sceneView.lifeCycleOwner is read when the recognizer
     * invokes it rather than while this field is initialized.
     */
    private val singleTapConfirmedGestureRecognizer =
        SingleTapConfirmedGestureRecognizer(currentGestureState, thresholdsAndTimeouts) {
            sceneView.lifeCycleOwner.lifecycleScope
        }

    private val doubleTapGestureRecognizer =
        DoubleTapGestureRecognizer(currentGestureState, thresholdsAndTimeouts)

    private val twoPointerTapGestureRecognizer =
        TwoPointerTapGestureRecognizer(currentGestureState, thresholdsAndTimeouts)

    private val longPressGestureRecognizer =
        LongPressGestureRecognizer(currentGestureState, thresholdsAndTimeouts) {
            sceneView.lifeCycleOwner.lifecycleScope
        }

    private val pinchGestureRecognizer =
        PinchGestureRecognizer(currentGestureState, thresholdsAndTimeouts, interactionOptions)

    private val rotateGestureRecognizer =
        RotateGestureRecognizer(currentGestureState, thresholdsAndTimeouts, interactionOptions)

    private val panAndTiltRecognizer =
        PanAndTiltGestureRecognizer(currentGestureState, thresholdsAndTimeouts)

    /**
     * onTouch passes each event to these recognizers in exactly this list order.
     */
    private val recognizers: List<GestureRecognizer> = listOf(
        singleTapConfirmedGestureRecognizer,
        doubleTapGestureRecognizer,
        twoPointerTapGestureRecognizer,
        longPressGestureRecognizer,
        panAndTiltRecognizer,
        pinchGestureRecognizer,
        rotateGestureRecognizer
    )


    // MutableSharedFlow that
    // - has no replay cache
    // - buffers one event and drops new events while the buffer is full
    private val _onDown = MutableSharedFlow<DownEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a DownEvent.
     */
    val onDown = _onDown.asSharedFlow()

    /**
     * Like the other public flows here, this one has no replay and no subscribers-in-waiting.
     * tryEmit never suspends: with no collector the event is simply lost, and with a full one-slot
     * buffer the new event is dropped.
     */
    private val _onUp = MutableSharedFlow<UpEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a UpEvent.
     */
    val onUp = _onUp.asSharedFlow()

    private val _onSingleTapConfirmed = MutableSharedFlow<SingleTapConfirmedEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a SingleTap event.
     */
    val onSingleTapConfirmed = _onSingleTapConfirmed.asSharedFlow()

    private val _onDoubleTap = MutableSharedFlow<DoubleTapEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a DoubleTap event.
     */
    val onDoubleTap = _onDoubleTap.asSharedFlow()

    private val _onTwoPointerTap = MutableSharedFlow<TwoPointerTapEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a TwoPointerTap event.
     */
    val onTwoPointerTap = _onTwoPointerTap.asSharedFlow()

    private val _onLongPress = MutableSharedFlow<LongPressEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a LongPress event.
     */
    val onLongPress = _onLongPress.asSharedFlow()

    private val _onPan = MutableSharedFlow<PanChangeEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * Called every time the sceneview registers a onPan event.
     */
    val onPan: SharedFlow<PanChangeEvent> = _onPan

    /**
     * Launches a coroutine that collects this flow into [action] while the [SceneView]'s lifecycle is resumed.
     */
    private inline fun <T> Flow<T>.launchAndCollectInSceneViewResumed(
        crossinline action: suspend CoroutineScope.(T) -> Unit
    ): Job {
        // The owner is read each time a collection is launched, so all jobs follow the owner
        // current at that moment.
        val owner = sceneView.lifeCycleOwner
        return owner.lifecycleScope.launch {
            // Collection is cancelled when the lifecycle leaves RESUMED and restarted on resume;
            // events emitted while paused are not delivered.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                this@launchAndCollectInSceneViewResumed.collect {
                    action(it)
                }
            }
        }
    }

    /**
     * Zooms in on a double tap only when interaction and zoom are enabled. The public event is
     * emitted in every case, so subscribers still hear taps while zoom is off.
     */
    fun onRecognizerDoubleTap(xy: DoubleXY) {
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            sceneView.zoomInAnimated(xy, interactionOptions.zoomFactor)
        }
        _onDoubleTap.tryEmit(DoubleTapEvent(xy))
    }

    /**
     * Unlike the other view-changing handlers, fling is not gated by interactionOptions.
     */
    fun onRecognizerFling() {
        sceneView.interactionFling()
    }

    fun onRecognizerLongPress(xy: DoubleXY) {
        _onLongPress.tryEmit(LongPressEvent(xy))
    }

    /**
     * Pan moves the view only when allowed, but every pan event is re-emitted publicly.
     */
    fun onRecognizerPan(event: PanChangeEvent) {
        if (interactionOptions.isEnabled && interactionOptions.isPanEnabled) {
            sceneView.interactionPan(event.motion)
        }
        _onPan.tryEmit(event)
    }

    /**
     * The recognizer's delta is negated before it is applied. Rotation has no public flow, so
     * nothing is emitted here.
     */
    fun onRecognizerRotationChangeEvent(event: RotationChangeEvent) {
        if (interactionOptions.isEnabled && interactionOptions.isRotateEnabled) {
            sceneView.interactionRotate(-event.deltaSinceLastEvent)
        }
    }

    /**
     * Zoom is applied relative to the origin that onTouch last set with interactionSetOrigin.
     */
    fun onRecognizerScaleChange(event: ScaleChangeEvent) {
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            sceneView.interactionUpdateZoomToOrigin(event.scaleFactor)
        }
    }

    fun onRecognizerSingleTapConfirmed(xy: DoubleXY) {
        _onSingleTapConfirmed.tryEmit(SingleTapConfirmedEvent(xy))
    }

    /**
     * Tilt is gated only by isEnabled; no separate tilt option is checked.
     */
    fun onRecognizerTilt(event: TiltChangeEvent) {
        if (interactionOptions.isEnabled) {
            sceneView.interactionPitch(event.deltaSinceLastEvent)
        }
    }

    /**
     * A two-finger tap zooms out by the same zoomFactor used for zooming in, and the event is
     * emitted regardless of options.
     */
    fun onRecognizerTwoPointerTap(xy: DoubleXY) {
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            sceneView.zoomOutAnimated(xy, interactionOptions.zoomFactor)
        }
        _onTwoPointerTap.tryEmit(TwoPointerTapEvent(xy))
    }

    /**
     * Each call launches nine new collecting jobs and keeps no reference to them. Calling it a
     * second time makes every gesture handled twice.
     */
    internal fun onLifecycleReady() {
        panAndTiltRecognizer.onPanChange.launchAndCollectInSceneViewResumed {
            onRecognizerPan(it)
        }
        panAndTiltRecognizer.onTiltChange.launchAndCollectInSceneViewResumed {
            onRecognizerTilt(it)
        }
        panAndTiltRecognizer.onFling.launchAndCollectInSceneViewResumed {
            onRecognizerFling()
        }
        singleTapConfirmedGestureRecognizer.onSingleTapConfirmed.launchAndCollectInSceneViewResumed {
            onRecognizerSingleTapConfirmed(it)
        }
        doubleTapGestureRecognizer.onDoubleTap.launchAndCollectInSceneViewResumed {
            onRecognizerDoubleTap(it)
        }
        twoPointerTapGestureRecognizer.onTwoPointerTap.launchAndCollectInSceneViewResumed {
            onRecognizerTwoPointerTap(it)
        }
        longPressGestureRecognizer.onLongPress.launchAndCollectInSceneViewResumed {
            onRecognizerLongPress(it)
        }
        pinchGestureRecognizer.onScaleChange.launchAndCollectInSceneViewResumed {
            onRecognizerScaleChange(it)
        }
        rotateGestureRecognizer.onRotationChange.launchAndCollectInSceneViewResumed {
            onRecognizerRotationChangeEvent(it)
        }
    }

    /**
     * Handles one event in a fixed order. It marks interaction start, updates the shared state,
     * emits the down event, moves the zoom and rotate origin, runs the recognizers, then emits the
     * up event and clears the interacting flag.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event is not consumed and changes no state.
        event ?: return false

        // The flag is set only while interaction is enabled, but it is cleared on up or cancel
        // regardless, so toggling isEnabled mid-gesture cannot leave it set.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && interactionOptions.isEnabled) {
            sceneView.isInteracting = true
        }

        // This must run before the recognizers, because they read lastDownEvent, lastUpEvent and
        // movement from this state.
        currentGestureState.onTouch(event)

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val xy = DoubleXY(event.x.toDouble(), event.y.toDouble())
            _onDown.tryEmit(DownEvent(xy))
        }

        // The origin is recomputed whenever the set of pointers changes. For example, when a
        // second finger lands, the origin moves to the midpoint of both, so zoom and rotate pivot
        // there.
        if ((event.actionMasked == MotionEvent.ACTION_DOWN) or
            (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) or
            (event.actionMasked == MotionEvent.ACTION_POINTER_UP)
        ) {
            sceneView.interactionSetOrigin(event.midpoint)
        }

        // Every recognizer sees every event; a recognizer that detects a gesture does not stop the
        // ones after it.
        for (recognizer in recognizers) {
            recognizer.onTouch(event)
        }

        // The up event is emitted after the recognizers have processed ACTION_UP, so any tap they
        // detect is published before the public up event.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val xy = DoubleXY(event.x.toDouble(), event.y.toDouble())
            _onUp.tryEmit(UpEvent(xy))
            sceneView.isInteracting = false
        }
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            sceneView.isInteracting = false
        }
        // Returning true for ACTION_DOWN makes Android deliver the rest of the gesture to this
        // listener. Every non-null event is consumed.
        return true
    }

}
