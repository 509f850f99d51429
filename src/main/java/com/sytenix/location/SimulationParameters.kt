package com.sytenix.location

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreSimulationParameters
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A set of parameters that can be used to define the simulation function in a
 * [SimulatedLocationDataSource].
 *
 * [velocity] defaults to `10 meters per second`. The [horizontalAccuracy] and [verticalAccuracy]
 * default to `0`. The [startTime] defaults to [Instant.now].
 */
public class SimulationParameters(internal val coreSimulationParameters: CoreSimulationParameters) {

    /**
     * Internal constructor
     */
    internal constructor(
        startTime: Instant = Instant.now(),
        velocity: Double = 10.0,
        horizontalAccuracy: Double = 0.0,
        verticalAccuracy: Double = 0.0
    ) : this(CoreSimulationParameters(startTime.coreDateTime, velocity, horizontalAccuracy, verticalAccuracy)) {
        // Instant.now() is evaluated on each call, so each instance built without a startTime gets
        // its own time. Caching the given Instant lets startTime be read back without converting
        // the core time.
        _startTime = startTime
    }

    /**
     * Null when built from a bare core object, so the first read converts the core time and keeps
     * the result.
     */
    private var _startTime: Instant? = null

    /**
     * The time at which the simulation will start.
     */
    public var startTime: Instant
        get() = _startTime ?: coreSimulationParameters.getStartTime().instant
            .also { _startTime = it }
        set(value) {
            // The cache and the core are both written so the getter and the core keep the same
            // start time.
            _startTime = value
            coreSimulationParameters.setStartTime(value.coreDateTime)
        }

    /**
     * The horizontal accuracy in meters.
     */
    public var horizontalAccuracy: Double
        get() = coreSimulationParameters.getHorizontalAccuracy()
        set(value) {
            coreSimulationParameters.setHorizontalAccuracy(value)
        }

    /**
     * The speed for the simulation.
     */
    public var velocity: Double
        get() = coreSimulationParameters.getVelocity()
        set(value) {
            coreSimulationParameters.setVelocity(value)
        }

    /**
     * The vertical accuracy in meters.
     */
    public var verticalAccuracy: Double
        get() = coreSimulationParameters.getVerticalAccuracy()
        set(value) {
            coreSimulationParameters.setVerticalAccuracy(value)
        }

    /**
     * Wrappers built here leave _startTime null until startTime is first read or set.
     */
    public object Factory : WrappingFactory<CoreSimulationParameters, SimulationParameters>(
        ::SimulationParameters
    )

}
