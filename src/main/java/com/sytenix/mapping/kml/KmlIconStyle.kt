package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLIconStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A KML icon style contains information that specifies how map elements (e.g. points - placemarks) display their icons.
 *
 * @see KmlIcon
 * @see KmlColorStyle
 */
public class KmlIconStyle internal constructor(
    internal val coreKmlIconStyle: CoreKMLIconStyle
) : KmlColorStyle(coreKmlIconStyle) {

    /**
     * Cached public wrappers, so repeated reads return the same object instead of wrapping the
     * core value again.
     */
    private var _hotSpot: KmlImageCoordinate? = null
    private var _icon: KmlIcon? = null

    /**
     * Creates a KmlIconStyle instance with the specified [icon] and [scale].
     *
     * @param icon the icon to be used to represent an instance of a KML Placemark
     * @param scale the scale of the map element's icon, where 1.0 is natural size.
     */
    public constructor(icon: KmlIcon? = null, scale: Double = 1.0) : this(CoreKMLIconStyle(icon?.coreKmlIcon, scale)) {
        // Keep the caller's own KmlIcon so the icon getter returns that instance rather than a new
        // wrapper around the core icon.
        _icon = icon
    }

    /**
     * Returns the heading as angle in degrees.
     */
    public var heading: Double
        get() = coreKmlIconStyle.heading
        set(value) { coreKmlIconStyle.heading = value }

    /**
     * Returns the coordinate to use when deciding which part of the icon is placed at
     * the geographic location associated to the point. A [hotSpot] value of (0,0)
     * means that the lower left corner of the icon maps to the geographic location of
     * the point; a value of (0,1) means that the upper left corner of the icon maps to
     * the geographic location of the point.
     */
    public var hotSpot: KmlImageCoordinate?
        get() {
            // The core value is wrapped only on the first read; later reads return the cached
            // wrapper.
            if (_hotSpot == null) {
                _hotSpot = KmlImageCoordinate.Factory.convertToPublic(coreKmlIconStyle.hotSpot)
            }
            return _hotSpot
        }
        set(value) {
            // The cache and the core style are updated together so the getter and the core stay
            // consistent. Setting null clears the cache, so the next read wraps the core value
            // again.
            _hotSpot = value
            coreKmlIconStyle.hotSpot = value?.coreKmlImageCoordinate
        }

    /**
     * Gets the icon image that is associated to the [KmlPlacemark] instances.
     */
    public var icon: KmlIcon?
        get() {
            if (_icon == null) {
                _icon = KmlIcon.Factory.convertToPublic(coreKmlIconStyle.icon)
            }
            return _icon
        }
        set(value) {
            _icon = value
            coreKmlIconStyle.icon = value?.coreKmlIcon
        }

    /**
     * Returns a value greater than or equal to 0.0 by which the icon is scaled.
     */
    public var scale: Double
        get() = coreKmlIconStyle.scale
        set(value) { coreKmlIconStyle.scale = value }

    internal object Factory : WrappingFactory<CoreKMLIconStyle, KmlIconStyle>(::KmlIconStyle)
}
