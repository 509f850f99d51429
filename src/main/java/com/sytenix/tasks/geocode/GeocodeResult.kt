package com.sytenix.tasks.geocode

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeocodeResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geocode result.
 **/
public class GeocodeResult internal constructor(
    internal val coreGeocodeResult: CoreGeocodeResult
) {
    /**
     * Converted from the core on first read and then reused, so all callers share one map
     * instance.
     */
    private lateinit var _attributes: MutableDictionaryImpl<String, Any?>
    /**
     * The attributes from the geocode result.
     **/
    public val attributes: Map<String, Any?>
        get() {
            // Checked first because reading an unassigned lateinit property throws.
            if (!::_attributes.isInitialized) {
                _attributes = coreGeocodeResult.attributes.convertToPublic()
            }
            return _attributes
        }

    /**
     * Each location wrapper is cached after its first non-null conversion. A null core value is
     * converted again on every read.
     */
    private var _displayLocation: Point? = null
    /**
     * The display location for the geocode result.
     **/
    public val displayLocation: Point?
        get() = _displayLocation
            ?: Point.Factory.convertToPublic(coreGeocodeResult.displayLocation).also {
                _displayLocation = it
            }

    private var _extent: Envelope? = null
    /**
     * The geocode result's extent.
     **/
    public val extent: Envelope?
        get() = _extent
            ?: Envelope.Factory.convertToPublic(coreGeocodeResult.extent).also {
                _extent = it
            }

    private var _inputLocation: Point? = null
    /**
     * The location that was specified as input to the geocode.
     **/
    public val inputLocation: Point?
        get() = _inputLocation
            ?: Point.Factory.convertToPublic(coreGeocodeResult.inputLocation).also {
                _inputLocation = it
            }

    /**
     * The single line address label of the geocode result.
     **/
    public val label: String
        get() = coreGeocodeResult.label

    private var _routeLocation: Point? = null
    /**
     * The location to use for this result when calculating a route to a location.
     **/
    public val routeLocation: Point?
        get() = _routeLocation
            ?: Point.Factory.convertToPublic(coreGeocodeResult.routeLocation).also {
                _routeLocation = it
            }

    /**
     * The relative score for the result as determined by the geocode service.
     **/
    public val score: Double
        get() = coreGeocodeResult.score

    /** @suppress */
    public object Factory : WrappingFactory<CoreGeocodeResult, GeocodeResult>(::GeocodeResult)
}
