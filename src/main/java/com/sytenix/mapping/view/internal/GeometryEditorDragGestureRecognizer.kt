/*
 * Turns raw touch events into drag-move and drag-end events for a geometry editor, published on
 * two flows. A DOWN records the primary pointer. On the first MOVE after the shared GestureState
 * reports motion beyond its threshold, the callback decides whether the editor takes the gesture.
 * If it does, pan, pinch, rotate and fling are flagged off in that shared state. Later moves
 * follow the primary pointer, a primary POINTER_UP hands the drag to another pointer, UP ends the
 * drag and CANCEL drops it without an end event.
 */
package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.posFromId
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class GeometryEditorDragGestureRecognizer(
    private val currentGestureState: GestureState,
    private val checkIfGeometryEditorAccepts: (DoubleXY) -> Boolean
) : GestureRecognizer {

    /**
     * A buffer of one with DROP_OLDEST means tryEmit never fails or suspends, so a slow collector
     * sees only the latest event. With no replay, events sent while nobody collects are lost.
     */
    private val _onDragMove = MutableSharedFlow<GeometryEditorDragMoveEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onDragMove: SharedFlow<GeometryEditorDragMoveEvent> = _onDragMove

    private val _onDragEnd = MutableSharedFlow<GeometryEditorDragEndEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onDragEnd: SharedFlow<GeometryEditorDragEndEvent> = _onDragEnd

    private var primaryPointerId: Int? = null
    /**
     * Stays true from the first accepted MOVE until UP or CANCEL clears it.
     */
    private var isGestureAcceptedByGeometryEditor: Boolean = false

    private fun reset() {
        primaryPointerId = null
        isGestureAcceptedByGeometryEditor = false
    }

    private fun emitMove(xy: DoubleXY) {
        _onDragMove.tryEmit(GeometryEditorDragMoveEvent(xy))
    }

    private fun emitEnd(xy: DoubleXY) {
        _onDragEnd.tryEmit(GeometryEditorDragEndEvent(xy))
    }

    override fun onTouch(event: MotionEvent) {
        // only UP and CANCEL are handled while geometry editor dragging is disabled
        if (event.actionMasked != MotionEvent.ACTION_CANCEL &&
            event.actionMasked != MotionEvent.ACTION_UP &&
            currentGestureState.shouldNotGeometryEditorDrag
        ) {
            return
        }

        // figure out if the geometry editor accepts this gesture
        // emit a MOVE event on:
        //      MOVE if the geometry editor accepts this gesture
        //      POINTER_UP of the primary pointer if the geometry editor accepts this gesture
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                primaryPointerId = event.getPointerId(0)
            }

            MotionEvent.ACTION_UP -> {
                // UP passes the early return even when dragging was disabled mid-gesture. In that
                // case no end event is sent, but state is still cleared.
                if (isGestureAcceptedByGeometryEditor && !currentGestureState.shouldNotGeometryEditorDrag) {
                    emitEnd(event.posFromId(event.getPointerId(0)))
                }
                reset()
                return
            }

            MotionEvent.ACTION_MOVE -> {
                if (!currentGestureState.hasAnyPointerMoved) return
                // A MOVE with no recorded DOWN is ignored.
                val primaryPointer = primaryPointerId ?: return
                if (!isGestureAcceptedByGeometryEditor) {
                    val firstLocation = event.posFromId(primaryPointer)
                    // The check uses the pointer's current position, not its DOWN position. A
                    // false result leaves the flag false, so later MOVEs ask again.
                    isGestureAcceptedByGeometryEditor = checkIfGeometryEditorAccepts(firstLocation)
                    if (isGestureAcceptedByGeometryEditor) {
                        // These flags stay set for the rest of the gesture, until GestureState
                        // clears them on the next DOWN or CANCEL.
                        currentGestureState.apply {
                            shouldNotFling = true
                            shouldNotPinch = true
                            shouldNotRotate = true
                            shouldNotPan = true
                        }
                    }
                }

                if (isGestureAcceptedByGeometryEditor) {
                    emitMove(event.posFromId(primaryPointer))
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                reset()
                return
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // With no primary pointer recorded, any POINTER_UP falls through and picks one.
                primaryPointerId?.let {
                    // only the primary pointer going up switches the drag to another pointer
                    if (event.actionIndex != event.findPointerIndex(it)) return
                }
                // Index 1 takes over when index 0 lifts, otherwise index 0 does. For example, with
                // indices 0, 1 and 2 and index 0 lifting, index 1 becomes primary.
                val newPrimaryPointer = event.getPointerId(if (event.actionIndex == 0) 1 else 0)
                if (isGestureAcceptedByGeometryEditor) {
                    emitMove(event.posFromId(newPrimaryPointer))
                }
                primaryPointerId = newPrimaryPointer
            }
        }
    }
}
