package com.sytenix.tasks.geocode

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLocatorInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides information about a locator.
 **/
public class LocatorInfo internal constructor(
    internal val coreLocatorInfo: CoreLocatorInfo
) {
    /**
     * The description of the locator.
     **/
    public val description: String
        get() = coreLocatorInfo.description

    /**
     * The attributes of candidates returned for intersection searches.
     **/
    public val intersectionResultAttributes: @JvmSuppressWildcards List<LocatorAttribute>
        get() = coreLocatorInfo.intersectionResultAttributes.convertToPublic()

    /**
     * The name of the locator.
     **/
    public val name: String
        get() = coreLocatorInfo.name

    /**
     * Only properties and spatialReference are cached. The three attribute lists call
     * convertToPublic on the core again on every access, so repeated reads may not return the same
     * list instance.
     */
    private lateinit var _properties: MutableDictionaryImpl<String, String>
    /**
     * Additional locator properties.
     **/
    public val properties: @JvmSuppressWildcards Map<String, String>
        get() {
            // Checked first because reading an unassigned lateinit property throws. After this,
            // the same map instance is returned on every read.
            if (!::_properties.isInitialized) {
                _properties = coreLocatorInfo.properties.convertToPublic()
            }
            return _properties
        }

    /**
     * The attributes of returned candidates.
     **/
    public val resultAttributes: @JvmSuppressWildcards List<LocatorAttribute>
        get() = coreLocatorInfo.resultAttributes.convertToPublic()

    /**
     * The attributes that can be used to search for locations.
     **/
    public val searchAttributes: @JvmSuppressWildcards List<LocatorAttribute>
        get() = coreLocatorInfo.searchAttributes.convertToPublic()

    /**
     * Cached after the first non-null conversion. If the core value is null, every read converts
     * again.
     */
    private var _spatialReference: SpatialReference? = null
    /**
     * The spatial reference of the locator.
     **/
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(coreLocatorInfo.spatialReference).also {
            _spatialReference = it
        }

    /**
     * If `true`, the locator supports address locations. Otherwise, `false`.
     **/
    public val supportsAddresses: Boolean
        get() = coreLocatorInfo.supportsAddresses

    /**
     * If `true`, the locator supports intersection results. Otherwise, `false`.
     **/
    public val supportsIntersections: Boolean
        get() = coreLocatorInfo.supportsIntersections

    /**
     * If `true`, the locator supports point of interest (POI) results. Otherwise, `false`.
     **/
    public val supportsPoi: Boolean
        get() = coreLocatorInfo.supportsPOI

    /**
     * If `true`, the locator supports suggestion results. Otherwise, `false`.
     **/
    public val supportsSuggestions: Boolean
        get() = coreLocatorInfo.supportsSuggestions

    /**
     * A version string for the locator.
     **/
    public val version: String
        get() = coreLocatorInfo.version

    /** @suppress */
    public object Factory : WrappingFactory<CoreLocatorInfo, LocatorInfo>(::LocatorInfo)
}
