package com.sytenix.analysis

import com.sytenix.Color
import com.sytenix.internal.jni.CoreViewshed
import com.sytenix.internal.kotlinextensions.lte

/**
 * Base class for viewshed analyses, which report line of sight for an observer location,
 * heading, pitch and a pair of frusta.
 */
public sealed class Viewshed(internal val coreViewshed: CoreViewshed) : Analysis(coreViewshed) {
    /**
     * Controls the visibility of the frustum outline.
     */
    public var frustumOutlineVisible: Boolean
        get() = coreViewshed.frustumOutlineVisible
        set(value) {
            coreViewshed.frustumOutlineVisible = value
        }

    /**
     * Angle in degrees of a frustum horizontally.
     */
    public var horizontalAngle: Double
        get() = coreViewshed.horizontalAngle
        set(value) {
            coreViewshed.horizontalAngle = value
        }

    /**
     * The maximum distance in decimal meters where points beyond this distance will be hidden and not analyzed.
     * Null when the core value is not positive or is NaN.
     */
    public var maxDistance: Double?
        get() = if (coreViewshed.maxDistance.lte(0.0) || coreViewshed.maxDistance.isNaN()) {
            null
        } else {
            coreViewshed.maxDistance
        }
        set(value) {
            // null, NaN and negative distances are passed to the core as 0.0
            coreViewshed.maxDistance = if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0
        }

    /**
     * The minimum distance in decimal meters that the first visibility test starts from the projected point.
     * Null when the core value is not positive or is NaN.
     */
    public var minDistance: Double?
        get() = if (coreViewshed.minDistance.lte(0.0) || coreViewshed.minDistance.isNaN()) {
            null
        } else {
            coreViewshed.minDistance
        }
        set(value) {
            // null, NaN and negative distances are passed to the core as 0.0
            coreViewshed.minDistance = if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0
        }

    /**
     * Angle in degrees of frustum to point vertically.
     */
    public var verticalAngle: Double
        get() = coreViewshed.verticalAngle
        set(value) {
            coreViewshed.verticalAngle = value
        }

    /**
     * Picks the concrete subclass wrapper from the core object's analysis type.
     */
    public object Factory : ViewshedFactory()

    /**
     * These colors are static on CoreViewshed, so they apply to every viewshed rather than to one
     * instance. Each getter throws if the color conversion yields null.
     */
    public companion object {
        /**
         * The color to use when displaying part of a frustum that is outside of the defined horizontal or vertical angles.
         */
        public var frustumOutlineColor: Color
            get() = Color.Factory.convertToPublic(CoreViewshed.getFrustumOutlineColor())!!
            set(value) { CoreViewshed.setFrustumOutlineColor(value.coreColor) }

        /**
         * The color to use when displaying part of a frustum that is blocked from observable view.
         */
        public var obstructedColor: Color
            get() = Color.Factory.convertToPublic(CoreViewshed.getObstructedColor())!!
            set(value) { CoreViewshed.setObstructedColor(value.coreColor) }

        /**
         * The color to use when displaying part of a frustum that is within an observable view.
         */
        public var visibleColor: Color
            get() = Color.Factory.convertToPublic(CoreViewshed.getVisibleColor())!!
            set(value) { CoreViewshed.setVisibleColor(value.coreColor) }
    }
}
