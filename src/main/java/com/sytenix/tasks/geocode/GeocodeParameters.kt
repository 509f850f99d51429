package com.sytenix.tasks.geocode

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeocodeParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Encapsulates the parameters used to control geocode operations.
 **/
public class GeocodeParameters internal constructor(
    internal val coreGeocodeParameters: CoreGeocodeParameters
) {
    /**
     * Creates a default instance.
     */
    public constructor() : this(CoreGeocodeParameters())

    /**
     * Holds one wrapper so every read of categories returns the same list instance.
     */
    private lateinit var _categories: MutableListImpl<String>
    /**
     * The list of category strings to search for.
     *
     * The list is created from the core parameters on first access and reused afterwards.
     **/
    public val categories: List<String>
        get() {
            // Reading a lateinit property before it is assigned throws, so this check must come
            // first. The list is built from the core once.
            if (!::_categories.isInitialized) {
                _categories = coreGeocodeParameters.categories.convertToPublic()
            }
            return _categories
        }

    /**
     * The country code used by the geocode.
     **/
    public var countryCode: String
        get() = coreGeocodeParameters.countryCode
        set(countryCode) {
            coreGeocodeParameters.countryCode = countryCode
        }

    /**
     * Whether the geocode results are intended for storage, as opposed to display only.
     **/
    public var forStorage: Boolean
        get() = coreGeocodeParameters.forStorage
        set(forStorage) {
            coreGeocodeParameters.forStorage = forStorage
        }

    /**
     * The maximum number of results that are returned.
     **/
    public var maxResults: Int
        get() = coreGeocodeParameters.maxResults
        set(maxResults) {
            coreGeocodeParameters.maxResults = maxResults
        }

    /**
     * Returns only the results with a score that is greater than the specified value.
     **/
    public var minScore: Double
        get() = coreGeocodeParameters.minScore
        set(minScore) {
            coreGeocodeParameters.minScore = minScore
        }

    /**
     * The language code in which results should be returned.
     **/
    public var outputLanguageCode: String
        get() = coreGeocodeParameters.outputLanguageCode
        set(outputLanguageCode) {
            coreGeocodeParameters.outputLanguageCode = outputLanguageCode
        }

    /**
     * Caches the wrapper around the core value. While the cache is null, each read converts the
     * core value again, so a null core value is never cached.
     */
    private var _outputSpatialReference: SpatialReference? = null
    /**
     * The [SpatialReference] in which geometries in the geocode output results are produced.
     **/
    public var outputSpatialReference: SpatialReference?
        get() = _outputSpatialReference
            ?: SpatialReference.Factory.convertToPublic(coreGeocodeParameters.outputSpatialReference).also {
                _outputSpatialReference = it
            }
        set(outputSpatialReference) {
            // The cache and the core are written together so the getter returns this same
            // instance. Writing only the core would leave the getter returning the old cached
            // wrapper.
            _outputSpatialReference = outputSpatialReference
            coreGeocodeParameters.outputSpatialReference = outputSpatialReference?.coreSpatialReference
        }

    private var _preferredSearchLocation: Point? = null
    /**
     * A location that the geocode uses as the preferred search location.
     **/
    public var preferredSearchLocation: Point?
        get() = _preferredSearchLocation
            ?: Point.Factory.convertToPublic(coreGeocodeParameters.preferredSearchLocation).also {
                _preferredSearchLocation = it
            }
        set(preferredSearchLocation) {
            _preferredSearchLocation = preferredSearchLocation
            coreGeocodeParameters.preferredSearchLocation = preferredSearchLocation?.corePoint
        }

    /**
     * Filled on first read from the core and reused afterwards, like categories.
     */
    private lateinit var _resultAttributeNames: MutableListImpl<String>
    /**
     * The result attributes to return for all candidates.
     **/
    public val resultAttributeNames: List<String>
        get() {
            if (!::_resultAttributeNames.isInitialized) {
                _resultAttributeNames = coreGeocodeParameters.resultAttributeNames.convertToPublic()
            }
            return _resultAttributeNames
        }

    private var _searchArea: Geometry? = null
    /**
     * The area to focus on during the search.
     **/
    public var searchArea: Geometry?
        get() = _searchArea
            ?: Geometry.Factory.convertToPublic(coreGeocodeParameters.searchArea).also {
                _searchArea = it
            }
        set(searchArea) {
            _searchArea = searchArea
            // A null search area is passed through and sets the core value to null as well as the
            // cache.
            coreGeocodeParameters.searchArea = searchArea?.coreGeometry
        }

    /** @suppress */
    public object Factory : WrappingFactory<CoreGeocodeParameters, GeocodeParameters>(::GeocodeParameters)
}
