/*
 * Wraps core parameters that make a graphics overlay a geofence, with a buffer distance. The
 * public constructor builds the core object from the overlay's core object and the buffer
 * distance. It then caches the caller's overlay, so the getter returns that same instance.
 * Instances built by Factory start with an empty cache. Their first read converts the core overlay
 * through GraphicsOverlay.Factory and stores the result.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGraphicsOverlayFenceParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.view.GraphicsOverlay

/**
 * GraphicsOverlayFenceParameters class represents the properties used for adding GraphicsOverlay as geofence.
 */
public class GraphicsOverlayFenceParameters internal constructor(
    internal val coreGraphicsOverlayFenceParameters: CoreGraphicsOverlayFenceParameters
) : FenceParameters(coreGraphicsOverlayFenceParameters) {

    private var _graphicsOverlay: GraphicsOverlay? = null

    /**
     * The graphics overlay.
     */
    public val graphicsOverlay: GraphicsOverlay
        get() {
            val currentGraphicsOverlay = _graphicsOverlay
            if (currentGraphicsOverlay != null) {
                return currentGraphicsOverlay
            }
            // The non-null assertion throws NullPointerException if the conversion returns null.
            val newGraphicsOverlay = GraphicsOverlay.Factory.convertToPublic(
                coreGraphicsOverlayFenceParameters.graphicsOverlay
            )!!
            _graphicsOverlay = newGraphicsOverlay
            return newGraphicsOverlay
        }

    /**
     * Creates an instance of GraphicsOverlayFenceParameters.
     *
     * @param graphicsOverlay [GraphicsOverlay] geofence graphics overlay
     * @param bufferDistance [Double] buffer distance
     */
    public constructor(
        graphicsOverlay: GraphicsOverlay,
        bufferDistance: Double = 0.0
    ) : this(
        CoreGraphicsOverlayFenceParameters(
            graphicsOverlay.coreGraphicsOverlay,
            bufferDistance
        )
    ) {
        // This body runs after the delegated constructor, so the cache is set before the getter is
        // first used.
        _graphicsOverlay = graphicsOverlay
    }

    /**
     * Wrappers built here from core objects skip the cache seeding, so their overlay comes from
     * conversion.
     */
    public object Factory :
        WrappingFactory<CoreGraphicsOverlayFenceParameters, GraphicsOverlayFenceParameters>(::GraphicsOverlayFenceParameters)
}
