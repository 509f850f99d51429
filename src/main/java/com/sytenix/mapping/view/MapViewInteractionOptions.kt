package com.sytenix.mapping.view

/**
 * MapViewInteractionOptions represents the options for how a user can interact with a [MapView].
 * @property isEnabled A value indicating whether the MapView can be interacted with at all.
 * @property zoomFactor The zoom factor used when centering and zooming to a point or geometry.
 * The zoom factor must be > 0.
 * @property isFlingEnabled A value indicating whether the map can fling.
 * @property isPanEnabled A value indicating whether the map can pan.
 * @property isRotateEnabled A value indicating whether the map can rotate.
 * @property isZoomEnabled A value indicating whether the map can zoom.
 * @property snapToNorthThreshold Represents the number of degrees above or below zero below
 * which the MapView's orientation will bet set to exactly 0 (north). Cannot have a snap to north
 * threshold of less than 0 or above 180.
 * @property isMagnifierEnabled A value indicating whether the magnifier is to be enabled.  The
 * magnifier is enabled by default.
 * @property allowMagnifierToPan A value indicating whether the map can pan under the magnifier as
 * it moves to the edges of the map view.  By default panning under the magnifier is enabled.
 */
public data class MapViewInteractionOptions (
    override var isEnabled: Boolean = true,
    override var zoomFactor: Double = 2.0,
    override var isFlingEnabled: Boolean = true,
    override var isPanEnabled: Boolean = true,
    override var isZoomEnabled: Boolean = true,
    override var isRotateEnabled: Boolean = true,
    var snapToNorthThreshold: Double = 7.5,
    var isMagnifierEnabled: Boolean = true,
    var allowMagnifierToPan: Boolean = true
) : InteractionOptions {

    /**
     * These checks run only when an instance is built, copy() included; later assignments to the
     * var properties are not checked here.
     */
    init {
        // Zero is rejected as well as negatives, and NaN also fails since NaN > 0 is false.
        require(zoomFactor > 0) { "Zoom factor cannot be less than or equal to 0." }
        // Both ends are inclusive: 0.0 and 180.0 pass, 180.1 or -0.1 throws
        // IllegalArgumentException. The default 7.5 lies inside.
        require(snapToNorthThreshold in 0.0..180.0) {
            "Snap to north threshold represents the number of degrees above or below zero " +
            "below which the MapView's orientation will bet set to exactly 0 (north). " +
            "Cannot have a snap to north threshold of less than 0 or above 180."
        }
    }
}
