package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelope
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A rectangle with sides parallel to the axes of its spatial reference, given by its minimum and
 * maximum x and y coordinates.
 */
public class Envelope internal constructor(
    internal val coreEnvelope: CoreEnvelope
) : Geometry(coreEnvelope) {

    /**
     * Creates an envelope from its minimum and maximum coordinates, in [spatialReference].
     */
    public constructor(
        xMin: Double,
        yMin: Double,
        xMax: Double,
        yMax: Double,
        spatialReference: SpatialReference? = null
    ) : this(CoreEnvelope(xMin, yMin, xMax, yMax, spatialReference?.coreSpatialReference))

    /**
     * The minimum x coordinate.
     */
    public val xMin: Double
        get() = coreEnvelope.xMin

    /**
     * The minimum y coordinate.
     */
    public val yMin: Double
        get() = coreEnvelope.yMin

    /**
     * The maximum x coordinate.
     */
    public val xMax: Double
        get() = coreEnvelope.xMax

    /**
     * The maximum y coordinate.
     */
    public val yMax: Double
        get() = coreEnvelope.yMax

    /**
     * Lets the wrapping layer turn a CoreEnvelope into an Envelope through the primary constructor.
     */
    internal object Factory : WrappingFactory<CoreEnvelope, Envelope>(::Envelope)
}
