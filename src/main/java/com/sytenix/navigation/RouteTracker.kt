package com.sytenix.navigation

import com.sytenix.ResourceProvider
import com.sytenix.Resourceable
import com.sytenix.ResourceableImpl
import com.sytenix.UnitSystem
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreNewVoiceGuidanceCallbackListener
import com.sytenix.internal.jni.CoreRerouteCompletedCallbackListener
import com.sytenix.internal.jni.CoreRerouteStartedCallbackListener
import com.sytenix.internal.jni.CoreRouteTracker
import com.sytenix.internal.jni.CoreSpeechEngineReadyCallbackListener
import com.sytenix.internal.jni.CoreTrackingStatusChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.location.Location
import com.sytenix.tasks.networkanalysis.RouteResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Represents the tracker for a route result.
 *
 * The route tracker is responsible for tracking and providing information regarding location.
 * It also helps in rerouting and generating voice guidance.
 */
public class RouteTracker internal constructor(
    internal val coreRouteTracker: CoreRouteTracker
) : Resourceable by ResourceableImpl(coreRouteTracker) {

    /**
     * Constructs a RouteTracker instance with the given RouteResult and index. Optionally
     * the stops that are coincident can be skipped using [skipCoincidentStops].
     *
     * @param routeResult the route result to track
     * @param routeIndex the index in the route result to track
     * @param skipCoincidentStops whether coincident stops are skipped
     */
    public constructor(
        routeResult: RouteResult,
        routeIndex: Int,
        skipCoincidentStops: Boolean
    ) : this(
        CoreRouteTracker(
            routeResult.coreRouteResult,
            routeIndex,
            skipCoincidentStops
        )
    )

    /**
     * Seeded from the core at construction so collectors see the current status before the first
     * change callback arrives.
     */
    private val _trackingStatus: MutableStateFlow<TrackingStatus?> =
        MutableStateFlow(
            TrackingStatus.Factory.convertToPublic(coreRouteTracker.getTrackingStatus())
        )

    /**
     * The current status of the tracking.
     *
     * @see [TrackingStatus]
     */
    public val trackingStatus: StateFlow<TrackingStatus?> = _trackingStatus.asStateFlow()

    private val trackingStatusChangedCallbackListener = CoreTrackingStatusChangedCallbackListener {
        // StateFlow conflates, so a status equal to the current value is not re-delivered to
        // collectors.
        _trackingStatus.value = TrackingStatus.Factory.convertToPublic(it)
    }

    /**
     * The buffer is effectively unbounded so tryEmit from a native callback never has to suspend
     * or drop when a collector is slow. With no replay, guidance emitted while nobody is
     * collecting is lost.
     */
    private val _newVoiceGuidance: MutableSharedFlow<VoiceGuidance> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Returns a flow of [VoiceGuidance] objects as those instructions become available.
     */
    public val newVoiceGuidance: SharedFlow<VoiceGuidance> = _newVoiceGuidance.asSharedFlow()

    private val newVoiceGuidanceCallbackListener = CoreNewVoiceGuidanceCallbackListener {
        // tryEmit is used because the callback is not a coroutine; the non-null assertion relies
        // on the core passing a guidance object with every callback.
        _newVoiceGuidance.tryEmit(VoiceGuidance.Factory.convertToPublic(it)!!)
    }

    /**
     * Unbounded buffer for the same reason as newVoiceGuidance: emission from the callback never
     * suspends.
     */
    private val _rerouteCompleted: MutableSharedFlow<Result<TrackingStatus>> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Emits a failed result with the rerouting error if rerouting failed.
     * If the rerouting is completed successfully, emits a [TrackingStatus] object containing
     * information on the results of the reroute completion.
     */
    public val rerouteCompleted: SharedFlow<Result<TrackingStatus>> = _rerouteCompleted.asSharedFlow()

    /**
     * When an error is present it wins, and the status is ignored.
     */
    private val rerouteCompletedCallbackListener = CoreRerouteCompletedCallbackListener { status, coreError ->
        val rerouteCompleteResult = if (coreError != null) {
            // The core error is converted to its public exception type for the failed Result.
            Result.failure(coreError.convertToPublic())
        } else {
            // on successfully completed
            Result.success(TrackingStatus.Factory.convertToPublic(status)!!)
        }
        _rerouteCompleted.tryEmit(rerouteCompleteResult)
    }

    /**
     * Unbounded buffer for the same reason as newVoiceGuidance: emission from the callback never
     * suspends.
     */
    private val _rerouteStarted: MutableSharedFlow<Unit> =
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Notifies the start of the rerouting process.
     */
    public val rerouteStarted: SharedFlow<Unit> = _rerouteStarted.asSharedFlow()

    private val rerouteStartedCallbackListener = CoreRerouteStartedCallbackListener {
        _rerouteStarted.tryEmit(Unit)
    }

    /**
     * Returns whether the RouteTracker is configured to skip coincident stops.
     */
    public val skipCoincidentStops: Boolean get() = coreRouteTracker.skipCoincidentStops

    /**
     * Specifies the unit system used for voice guidance.
     */
    public var voiceGuidanceUnitSystem: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(coreRouteTracker.voiceGuidanceUnitSystem)
        set(value) {
            // Nothing is cached here; the getter reads back from the core, so the value seen is
            // whatever the core keeps.
            coreRouteTracker.voiceGuidanceUnitSystem = value.coreUnitSystem
        }

    /**
     * Returns whether this route tracker is set for rerouting.
     */
    public val isReroutingEnabled: Boolean get() = coreRouteTracker.isReroutingEnabled

    /**
     * The speech ready callback is invoked to check whether the speech engine is prepared and ready to produce guidance utterances.
     * It returns `true` if the speech engine is ready or `false` if it is not.
     */
    private var isSpeechEngineReady: () -> Boolean = { true }

    /**
     * Sets the speech ready callback to invoke to check whether the speech engine is prepared and ready to produce guidance utterances.
     * The method will be invoked to retrieve whether the speech synthesizer is ready or not.
     */
    public fun setSpeechEngineReadyCallback(speechEngineReady: () -> Boolean) {
        // The replacement takes effect on the next readiness query from the core; until one is
        // set, the default lambda reports ready.
        this.isSpeechEngineReady = speechEngineReady
    }

    /**
     * The core asks for readiness by passing a status element that must be filled in; the answer
     * comes from whatever lambda is current at that moment.
     */
    private val speechEngineReadyCallbackListener = CoreSpeechEngineReadyCallbackListener { callbackStatus ->
        callbackStatus.value = getCoreElementFromSpeechEngineReadyStatus()
    }

    /**
     * Listeners are registered here, after the property initializers above have run, so none is
     * still null when handed to the core tracker; moving this block above their declarations would
     * register nulls.
     */
    init {
        coreRouteTracker.setTrackingStatusChangedCallback(trackingStatusChangedCallbackListener)
        coreRouteTracker.setNewVoiceGuidanceCallback(newVoiceGuidanceCallbackListener)
        coreRouteTracker.setRerouteCompletedCallback(rerouteCompletedCallbackListener)
        coreRouteTracker.setRerouteStartedCallback(rerouteStartedCallbackListener)
        coreRouteTracker.setSpeechEngineReadyCallback(speechEngineReadyCallbackListener)
        coreRouteTracker.setResourceProvider(ResourceProvider.coreResourceProvider)
    }

    /**
     * The speech status indicating whether the speech engine is ready or not.
     * Returns a `CoreElement` of type `bool`. If the speech engine ready callback is not set, the speech
     * status is always ready, and returns `true` by default.
     */
    private fun getCoreElementFromSpeechEngineReadyStatus(): CoreElement {
        // With the default lambda this is always a true bool element.
        return CoreElement.fromBool(isSpeechEngineReady())
    }

    /**
     * Enables rerouting. The [parameters] define the rerouting behaviour.
     *
     * @param parameters the rerouting parameters
     */
    public suspend fun enableRerouting(
        parameters: ReroutingParameters
    ): Result<Unit> = runCatching<Unit> {
        // runCatching would also catch coroutine cancellation; rethrowing CancellationException in
        // onFailure lets cancellation propagate instead of turning into a failed Result.
        CoreTaskWrapper.Factory.convertToPublic(
            coreRouteTracker.enableReroutingAsync(parameters.coreReroutingParameters)
        )!!.await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Disables rerouting.
     */
    public fun disableRerouting() : Unit = coreRouteTracker.disableRerouting()

    /**
     * Cancels the current rerouting calculation if there is one.
     */
    public fun cancelRerouting() : Unit = coreRouteTracker.cancelRerouting()

    /**
     * Call this method to notify the route tracker that the user location has changed.
     *
     * @param location the location to track
     */
    public suspend fun trackLocation(location: Location): Result<Unit> = runCatching<Unit> {
        // Same pattern as enableRerouting: task failures become a failed Result, while
        // cancellation is rethrown.
        CoreTaskWrapper.Factory.convertToPublic(
            coreRouteTracker.trackLocationAsync(location.coreLocation)
        )!!.await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Switches to tracking the next destination.
     */
    public suspend fun switchToNextDestination(): Result<Unit> = runCatching<Unit> {
        // Same pattern as enableRerouting: task failures become a failed Result, while
        // cancellation is rethrown.
        CoreTaskWrapper.Factory.convertToPublic(
            coreRouteTracker.switchToNextDestinationAsync()
        )!!.await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Returns a [VoiceGuidance] object for the current location, or null.
     */
    public fun generateVoiceGuidance(): VoiceGuidance? =
        VoiceGuidance.Factory.convertToPublic(coreRouteTracker.generateVoiceGuidance())

    /**
     * Updates the tracked route to the route at [routeIndex] in [routeResult].
     *
     * @param routeResult the new route result
     * @param routeIndex new index in the route result
     */
    internal suspend fun updateRouteResult(
        routeResult: RouteResult,
        routeIndex: Int
    ): Result<Unit> = runCatching<Unit> {
        // Same pattern as enableRerouting: task failures become a failed Result, while
        // cancellation is rethrown.
        CoreTaskWrapper.Factory.convertToPublic(
            coreRouteTracker.updateRouteResultAsync(
                routeResult.coreRouteResult,
                routeIndex
            )
        )!!.await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Provides a factory for creating [RouteTracker] instances.
     */
    internal object Factory : WrappingFactory<CoreRouteTracker, RouteTracker>(::RouteTracker)
}
