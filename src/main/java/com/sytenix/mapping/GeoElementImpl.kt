/*
 * Wraps a native CoreGeoElement as a GeoElement and converts its attributes and geometry only when
 * they are first read. Later reads reuse the converted objects. The two invalidate methods let
 * callers drop cached data after the native element changes. Clearing the geometry also clears the
 * attribute cache.
 */
package com.sytenix.mapping

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoElement

/**
 * A [GeoElement] backed by a [CoreGeoElement], caching the converted attributes and geometry.
 */
internal class GeoElementImpl(
    internal val coreGeoElement: CoreGeoElement
) : GeoElement {
    private var _attributes: MutableDictionaryImpl<String, Any?>? = null
    private var _geometry: Geometry? = null

    override val attributes: MutableMap<String, Any?>
        get() {
            if (_attributes == null) {
                _attributes = coreGeoElement.attributes.convertToPublic()
            }

            return _attributes!!
        }

    override val geometry: Geometry?
        get() {
            if (_geometry === null) {
                _geometry = Geometry.Factory.convertToPublic(coreGeoElement.geometry)
            }

            return _geometry
        }

    // Clears the cached attributes
    fun invalidateAttributes() {
        // The dictionary object is kept and only its cache is cleared, so maps already returned to
        // callers stay the same object. Nothing happens if attributes were never read.
        _attributes?.clearCache()
    }

    // Clears the cached geometry and attributes
    fun invalidateGeometryAndAttributes() {
        // The next geometry read converts the native geometry again.
        _geometry = null
        invalidateAttributes()
    }
}
