package com.sytenix.mapping.view

/**
 * The options every geo view shares for how a user can interact with it. [MapViewInteractionOptions]
 * and [SceneViewInteractionOptions] hold them for each kind of view.
 */
public interface InteractionOptions {
    /** Whether the view can be interacted with at all. */
    public var isEnabled: Boolean

    /** The zoom factor used when zooming in or out by a tap. */
    public var zoomFactor: Double

    /** Whether the view can fling. */
    public var isFlingEnabled: Boolean

    /** Whether the view can pan. */
    public var isPanEnabled: Boolean

    /** Whether the view can zoom. */
    public var isZoomEnabled: Boolean

    /** Whether the view can rotate. */
    public var isRotateEnabled: Boolean
}
