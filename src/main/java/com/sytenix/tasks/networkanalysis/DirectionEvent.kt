package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreDirectionEvent
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Represents a route direction event.
 */
class DirectionEvent internal constructor(
    internal val coreDirectionEvent: CoreDirectionEvent,
) {

    /**
     * Both caches stay null until the core returns a non-null value.
     */
    private var _estimatedArrivalTime: Instant? = null
    private var _geometry: Point? = null

    /**
     * The estimated arrival time at the direction event, or `null` if there is none.
     */
    val estimatedArrivalTime: Instant?
        get() {
            // If the core reports no arrival time, nothing is cached and each read asks the core
            // again.
            if (_estimatedArrivalTime == null) {
                _estimatedArrivalTime = coreDirectionEvent.estimatedArrivalTime?.instant
            }
            return _estimatedArrivalTime
        }

    /**
     * The estimated arrival time shift at the direction event.
     */
    val estimatedArrivalTimeShift: Double
        get() = coreDirectionEvent.estimatedArrivalTimeShift

    /**
     * The event messages of the direction event.
     */
    val eventMessages: List<String>
        get() = coreDirectionEvent.eventMessages.convertToPublic()

    /**
     * The text of the direction event.
     */
    val eventText: String
        get() = coreDirectionEvent.eventText

    /**
     * The geometry of the direction event.
     */
    val geometry: Point?
        get() {
            // Once a Point is cached it is always returned. Later changes to the core geometry are
            // not picked up.
            if (_geometry == null) {
                _geometry = Point.Factory.convertToPublic(coreDirectionEvent.geometry)
            }
            return _geometry
        }

    /**
     * Builds wrappers from core objects through the internal constructor.
     */
    object Factory : WrappingFactory<CoreDirectionEvent, DirectionEvent>(::DirectionEvent)
}
