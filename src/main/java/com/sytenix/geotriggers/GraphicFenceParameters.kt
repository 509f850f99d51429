package com.sytenix.geotriggers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGraphicFenceParameters
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.view.Graphic

/**
 * GraphicFenceParameters class represents one or more graphics that will be added as geofences.
 */
public class GraphicFenceParameters internal constructor(
    internal val coreGraphicFenceParameters: CoreGraphicFenceParameters
) : FenceParameters(coreGraphicFenceParameters) {

    /**
     * Null until graphics is first read, then caches the converted list so repeated reads return
     * the same instance.
     */
    private var _graphics: MutableListImpl<Graphic>? = null

    /**
     * The list of graphics contained in the geofence.
     */
    public val graphics: List<Graphic>
        get() {
            val currentGraphics = _graphics
            if (currentGraphics != null) {
                return currentGraphics
            }
            // Always read from the core object, so graphics passed to the public constructor come
            // back through the core list rather than as the caller's Iterable.
            val newGraphics: MutableListImpl<Graphic> = coreGraphicFenceParameters.graphics.convertToPublic()
            _graphics = newGraphics
            return newGraphics
        }

    /**
     * Creates an instance of GraphicFenceParameters that contains one or more graphics that will be added as geofences.
     *
     * @param graphics [Iterable]<[Graphic]> geofence graphics
     * @param bufferDistance [Double] buffer distance
     */
    public constructor(
        graphics: Iterable<Graphic> = mutableListOf(),
        bufferDistance: Double = 0.0
    ) : this(
        CoreGraphicFenceParameters(
            graphics.createCoreArray(CoreElementType.GRAPHIC),
            bufferDistance
        )
    )

    /**
     * Creates an instance of GraphicFenceParameters.
     *
     * @param bufferDistance [Double] buffer distance
     */
    public constructor(bufferDistance: Double) : this(
        CoreGraphicFenceParameters(
            bufferDistance
        )
    )

    /**
     * Wraps an existing core object through the internal constructor, leaving the graphics cache
     * empty until first read.
     */
    public object Factory :
        WrappingFactory<CoreGraphicFenceParameters, GraphicFenceParameters>(::GraphicFenceParameters)
}
