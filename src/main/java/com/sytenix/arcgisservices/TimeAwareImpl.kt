/*
 * Adapts a CoreTimeAware object to the public TimeAware interface. The filtering flags go straight
 * to the core on every access, while time interval and time offset are converted to public values
 * and cached. The full time extent lives in a StateFlow, seeded at construction and refreshed by a
 * core callback.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreFullTimeExtentChangedCallbackListener
import com.sytenix.internal.jni.CoreTimeAware
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implementation of TimeAware backed by a [CoreTimeAware] object.
 */
internal class TimeAwareImpl(internal val coreTimeAware: CoreTimeAware) : TimeAware {

    // Cached time interval.
    private var _timeInterval: TimeValue? = null

    // Cached time offset.
    private var _timeOffset: TimeValue? = null

    // Current full time extent, updated by the core callback.
    private val _fullTimeExtent = MutableStateFlow(
        coreTimeAware.fullTimeExtent.let { TimeExtent.Factory.convertToPublic(it) }
    )
    override val fullTimeExtent: StateFlow<TimeExtent?> = _fullTimeExtent.asStateFlow()

    private val fullTimeExtentChangedCallbackListener = CoreFullTimeExtentChangedCallbackListener {
        _fullTimeExtent.value = coreTimeAware.fullTimeExtent.let { TimeExtent.Factory.convertToPublic(it) }
    }

    init {
        // Runs after the flow and listener fields are initialized, since Kotlin runs initializers
        // in declaration order.
        coreTimeAware.setFullTimeExtentChangedCallback(fullTimeExtentChangedCallbackListener)
    }

    override var isTimeFilteringEnabled: Boolean
        get() = coreTimeAware.isTimeFilteringEnabled
        set(value) {
            coreTimeAware.isTimeFilteringEnabled = value
        }

    override val supportsTimeFiltering: Boolean
        get() = coreTimeAware.supportsTimeFiltering

    /**
     * Cached after the first read, so later core changes are not seen; the !! throws if conversion
     * returns null.
     */
    override val timeInterval: TimeValue
        get() = _timeInterval ?: coreTimeAware.timeInterval.let { TimeValue.Factory.convertToPublic(it)!! }
            .also { _timeInterval = it }

    override var timeOffset: TimeValue?
        get() = _timeOffset ?: coreTimeAware.timeOffset.let { TimeValue.Factory.convertToPublic(it) }
            .also { _timeOffset = it }
        set(value) {
            // Keeps the cache in step with the core; setting null clears it, so the next read
            // queries the core again.
            _timeOffset = value
            // apply the core layer time offset
            coreTimeAware.timeOffset = value?.coreTimeValue
        }
}
