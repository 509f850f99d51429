package com.sytenix.mapping.view

import android.content.Context
import com.sytenix.ArcGISEnvironment
import com.sytenix.R
import com.sytenix.checkApplicationContext
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreAutoPanModeChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDisplay
import com.sytenix.internal.jni.CoreLocationDisplayLocationChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDisplayStatusChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.location.Location
import com.sytenix.location.LocationDataSource
import com.sytenix.location.LocationDisplayAutoPanMode
import com.sytenix.location.SystemLocationDataSource
import com.sytenix.mapping.symbology.Symbol
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Controls the display of a location indicator.
 *
 * By default, the data source of the location display is a [SystemLocationDataSource].
 * An application can provide its own [LocationDataSource].
 */
public class LocationDisplay internal constructor(
    internal val coreLocationDisplay: CoreLocationDisplay,
    addToCache: Boolean
) {

    /**
     * Creates a location display using the application context.
     */
    public constructor() : this(ArcGISEnvironment.checkApplicationContext(), CoreLocationDisplay())

    /**
     * Creates a location display.
     *
     * @param context the application context to retrieve resources
     * @param coreLocationDisplay the [CoreLocationDisplay]
     */
    public constructor(
        context: Context,
        coreLocationDisplay: CoreLocationDisplay
    ) : this(coreLocationDisplay, true) {
        // load drawable resources for the default symbols used by the location display
        courseSymbol = context.loadDrawableAsSymbol(R.drawable.com_sytenix_location_display_course_symbol)
        // This body runs after every property initializer and the init block, so the listeners are
        // already registered when these setters write the default symbols and data source to the
        // core.
        defaultSymbol = context.loadDrawableAsSymbol(R.drawable.com_sytenix_location_display_default_symbol)
        headingSymbol = context.loadDrawableAsSymbol(R.drawable.com_sytenix_location_display_compass_symbol)
        acquiringSymbol = context.loadDrawableAsSymbol(R.drawable.com_sytenix_location_display_acquiring_symbol)
        dataSource = SystemLocationDataSource(context)
    }

    internal object Factory :
            WrapperCachingFactory<CoreLocationDisplay, LocationDisplay>(::LocationDisplay)

    /**
     * The symbol getters below share one rule. The first read converts and caches the core value,
     * and !! throws if the core returns null. Setters replace the cache before writing the core,
     * so reads return the instance that was passed in.
     */
    private var _accuracySymbol: Symbol? = null

    /**
     * The symbol used to draw the circle for location accuracy.
     */
    public var accuracySymbol: Symbol
        get() = _accuracySymbol
            ?: Symbol.Factory.convertToPublic(coreLocationDisplay.accuracySymbol)!!
                .also { _accuracySymbol = it }
        set(value) {
            _accuracySymbol = value
            coreLocationDisplay.accuracySymbol = value.coreSymbol
        }

    private var _acquiringSymbol: Symbol? = null

    /**
     * The symbol used to display the acquiring indicator of the location display.
     */
    public var acquiringSymbol: Symbol
        get() = _acquiringSymbol
            ?: Symbol.Factory.convertToPublic(coreLocationDisplay.acquiringSymbol)!!
                .also { _acquiringSymbol = it }
        set(value) {
            _acquiringSymbol = value
            coreLocationDisplay.acquiringSymbol = value.coreSymbol
        }

    /**
     * The auto-pan mode of the location display.
     */
    private val _autoPanMode =
        MutableStateFlow(
            LocationDisplayAutoPanMode.Factory.convertToPublic(coreLocationDisplay.autoPanMode)
        )

    /**
     * Only the core's auto-pan callback updates this. setAutoPanMode never writes it directly.
     */
    public val autoPanMode: StateFlow<LocationDisplayAutoPanMode> = _autoPanMode.asStateFlow()

    private val autoPanModeChangedCallbackListener = CoreAutoPanModeChangedCallbackListener {
        _autoPanMode.value = LocationDisplayAutoPanMode.Factory.convertToPublic(it)
    }

    /**
     * Sets the auto-pan mode of this location display.
     *
     * Auto-pan mode changes are reported by the [autoPanMode] flow.
     *
     * @param autoPanMode the [LocationDisplayAutoPanMode] to set
     */
    public fun setAutoPanMode(autoPanMode: LocationDisplayAutoPanMode) {
        // The flow is not written here. autoPanMode changes once the core reports the change
        // through its callback.
        coreLocationDisplay.autoPanMode = autoPanMode.coreLocationDisplayAutoPanMode
    }

    /**
     * The symbol used to display the course indicator in the location display.
     */
    private var _courseSymbol: Symbol? = null

    public var courseSymbol: Symbol
        get() = _courseSymbol
            ?: Symbol.Factory.convertToPublic(coreLocationDisplay.courseSymbol)!!
                .also { _courseSymbol = it }
        set(value) {
            _courseSymbol = value
            coreLocationDisplay.courseSymbol = value.coreSymbol
        }

    /**
     * The location data source, used by the location display to get the location.
     */
    private var _dataSource: LocationDataSource? = null

    /**
     * Caches like the symbols: the assigned source is kept so reads return that same object, and a
     * null core source makes the first read throw.
     */
    public var dataSource: LocationDataSource
        get() = _dataSource
            ?: LocationDataSource.Factory.convertToPublic(coreLocationDisplay.dataSource)!!
                .also { _dataSource = it }
        set(value) {
            _dataSource = value
            coreLocationDisplay.dataSource = value.coreLocationDataSource
        }

    /**
     * The default symbol of the location display.
     */
    private var _defaultSymbol: Symbol? = null

    public var defaultSymbol: Symbol
        get() = _defaultSymbol
            ?: Symbol.Factory.convertToPublic(coreLocationDisplay.defaultSymbol)!!
                .also { _defaultSymbol = it }
        set(value) {
            _defaultSymbol = value
            coreLocationDisplay.defaultSymbol = value.coreSymbol
        }

    /**
     * The device heading.
     */
    public val heading: Double get() = coreLocationDisplay.heading

    /**
     * Notifies when the status of the [LocationDisplay] changes.
     */
    private val _statusChanged = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    public val statusChanged: SharedFlow<Boolean> = _statusChanged.asSharedFlow()

    private val statusChangedCallbackListener = CoreLocationDisplayStatusChangedCallbackListener {
        // With an unbounded extra buffer, tryEmit never fails or suspends inside the callback.
        // Replay is 0, so statuses emitted while nothing collects are lost.
        _statusChanged.tryEmit(it)
    }

    /**
     * The symbol used to display the heading indicator used in the location display.
     */
    private var _headingSymbol: Symbol? = null

    public var headingSymbol: Symbol
        get() = _headingSymbol
            ?: Symbol.Factory.convertToPublic(coreLocationDisplay.headingSymbol)!!
                .also { _headingSymbol = it }
        set(value) {
            _headingSymbol = value
            coreLocationDisplay.headingSymbol = value.coreSymbol
        }

    /**
     *  The initial zoom scale to use when first showing the [LocationDataSource] position on the
     *  screen, when panning the map to the initial location.
     */
    public var initialZoomScale: Double
        get() = coreLocationDisplay.initialZoomScale
        set(value) { coreLocationDisplay.initialZoomScale = value }

    /** The [LocationDataSource]'s current location in the map coordinate system.
     */
    private var _mapLocation: Point? = null

    public val mapLocation: Point
        get() = _mapLocation
            ?: Point.Factory.convertToPublic(coreLocationDisplay.mapLocation)!!
                .also { _mapLocation = it }

    /**
     * A factor by which to multiply the device height to arrive at the maximum height at
     * which the navigation point will be displayed.
     */
    public var navigationPointHeightFactor: Float
        get() = coreLocationDisplay.navigationPointHeightFactor
        set(value) {
            coreLocationDisplay.navigationPointHeightFactor = value
        }

    /**
     * The opacity of the location display layer.
     */
    public var opacity: Float
        get() = coreLocationDisplay.opacity
        set(value) { coreLocationDisplay.opacity = value }

    /**
     * The symbol used by the location display for the ping animation.
     */
    private var _pingAnimationSymbol: Symbol? = null

    public var pingAnimationSymbol: Symbol
        get() = _pingAnimationSymbol
            ?: Symbol.Factory.convertToPublic(coreLocationDisplay.pingAnimationSymbol)!!
                .also { _pingAnimationSymbol = it }
        set(value) {
            _pingAnimationSymbol = value
            coreLocationDisplay.pingAnimationSymbol = value.coreSymbol
        }

    /**
     * Indicates if the location display will show the accuracy circle indicator.
     */
    public var showAccuracy: Boolean
        get() = coreLocationDisplay.showAccuracy
        set(value) { coreLocationDisplay.showAccuracy = value }

    /**
     * Indicates if the location display will show the location indicator.
     */
    public var showLocation: Boolean
        get() = coreLocationDisplay.showLocation
        set(value) { coreLocationDisplay.showLocation = value }

    /**
     * Indicates if the location display will show the [pingAnimationSymbol].
     */
    public var showPingAnimationSymbol: Boolean
        get() = coreLocationDisplay.showPingAnimationSymbol
        set(value) { coreLocationDisplay.showPingAnimationSymbol = value }

    /**
     * Indicates if the location display will show the course symbol when the [dataSource] is
     * moving.
     */
    public var useCourseSymbolOnMovement: Boolean
        get() = coreLocationDisplay.useCourseSymbolOnMovement
        set(value) { coreLocationDisplay.useCourseSymbolOnMovement = value }

    /**
     * The wander extent factor of the location display.
     */
    public var wanderExtentFactor: Float
        get() = coreLocationDisplay.wanderExtentFactor
        set(value) { coreLocationDisplay.wanderExtentFactor = value }

    /**
     * Declared before _location but only reads it when called. That happens after init registers
     * it, and by then _location exists.
     */
    private val locationChangedCallbackListener = CoreLocationDisplayLocationChangedCallbackListener {
        _mapLocation = null
        _location.value = Location.Factory.convertToPublic(it)
    }

    /**
     * Starts from the core's current location, so collectors get a value before the first
     * callback.
     */
    private val _location =
        MutableStateFlow(Location.Factory.convertToPublic(coreLocationDisplay.location))

    /**
     * Used to get the most recent location associated with a location data source.
     *
     * Repeat operations in a [Flow.onEach] block or use a [Flow.collect]
     * terminal operation to listen for [LocationDataSource] location changed notifications. For
     * example:
     * ```
     * locationDisplay.location.onEach {
     * // handle location changed
     * }.collect()
     * ```
     */
    public val location: StateFlow<Location?> = _location.asStateFlow()

    /**
     * Must stay after every listener and _location. Initializers run in declaration order, so a
     * listener declared below this block would still be null when passed to the core.
     */
    init {
        // Public constructors pass true, so the core object maps back to this instance.
        if (addToCache) {
            Factory.cache(coreLocationDisplay, this)
        }
        coreLocationDisplay.setAutoPanModeChangedCallback(autoPanModeChangedCallbackListener)
        coreLocationDisplay.setLocationChangedCallback(locationChangedCallbackListener)
        coreLocationDisplay.setStatusChangedCallback(statusChangedCallbackListener)
    }
}
