package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A KML style object describes a variety of shared and style explicit properties for styling
 * a [KmlNode]. For example, this can include a [KmlLineStyle] to specify line
 * styling properties such as line color. The shared properties are stored in the
 * [KmlIconStyle], the [KmlLabelStyle] and the [KmlLineStyle].
 *
 */
class KmlStyle(internal val coreKmlStyle: CoreKMLStyle) {

    /**
     * Cached wrapper. A null here means either not fetched yet or the core has no icon style, so
     * both cases go back to the core on the next read.
     */
    private var _iconStyle: KmlIconStyle? = null

    /**
     * The icon style properties of this KML style.
     * Shared style: yes
     * Can be edited: yes
     *
     */
    var iconStyle: KmlIconStyle?
        get() {
            val cachedValue = _iconStyle
            if(cachedValue == null){
                // A null result is not cached, so the core is asked again on every read until it
                // returns a style.
                val newValue = KmlIconStyle.Factory.convertToPublic(coreKmlStyle.getIconStyle())
                _iconStyle = newValue
                return newValue
            } else {
                return cachedValue
            }
        }
        set(newValue) {
            // The cache is updated first so that later reads return the same instance that was
            // assigned. Assigning null clears both the cache and the core value.
            _iconStyle = newValue
            coreKmlStyle.setIconStyle(newValue?.coreKmlIconStyle)
        }

    private var _labelStyle: KmlLabelStyle? = null

    /**
     * The label style properties of this KML style.
     * Shared style: yes
     * Can be edited: yes
     *
     */
    var labelStyle: KmlLabelStyle?
        get() {
            val cachedValue = _labelStyle
            if(cachedValue == null){
                val newValue = KmlLabelStyle.Factory.convertToPublic(coreKmlStyle.getLabelStyle())
                _labelStyle = newValue
                return newValue
            } else {
                return cachedValue
            }
        }
        set(newValue) {
            _labelStyle = newValue
            coreKmlStyle.setLabelStyle(newValue?.coreKmlLabelStyle)
        }

    private var _lineStyle: KmlLineStyle? = null

    /**
     * The line style properties of this KML style.
     * Can be edited: yes
     *
     */
    var lineStyle: KmlLineStyle?
        get() {
            val cachedValue = _lineStyle
            if(cachedValue == null){
                val newValue = KmlLineStyle.Factory.convertToPublic(coreKmlStyle.getLineStyle())
                _lineStyle = newValue
                return newValue
            } else {
                return cachedValue
            }
        }
        set(newValue) {
            _lineStyle = newValue
            coreKmlStyle.setLineStyle(newValue?.coreKmlLineStyle)
        }

    /**
     * Same lazy caching as the other styles: only a non-null wrapper is kept.
     */
    private var _polygonStyle: KmlPolygonStyle? = null

    /**
     * The polygon style properties of this KML style.
     * Can be edited: yes
     *
     */
    var polygonStyle: KmlPolygonStyle?
        get() {
            val cachedValue = _polygonStyle
            if(cachedValue == null){
                val newValue = KmlPolygonStyle.Factory.convertToPublic(coreKmlStyle.getPolygonStyle())
                _polygonStyle = newValue
                return newValue
            } else {
                return cachedValue
            }
        }
        set(newValue) {
            _polygonStyle = newValue
            coreKmlStyle.setPolygonStyle(newValue?.coreKmlPolygonStyle)
        }

    /**
     * Creates a new core style, so all four properties start from whatever the core provides.
     */
    constructor() : this(CoreKMLStyle())

    internal object Factory: WrappingFactory<CoreKMLStyle, KmlStyle>(::KmlStyle)
}
