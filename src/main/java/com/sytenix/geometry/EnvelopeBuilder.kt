package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelope
import com.sytenix.internal.jni.CoreEnvelopeBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A builder that creates and edits envelopes.
 */
public class EnvelopeBuilder internal constructor(
    internal val coreEnvelopeBuilder: CoreEnvelopeBuilder
) : GeometryBuilder<Envelope>(coreEnvelopeBuilder) {

    /** Initializes an envelope builder from an existing [envelope]. */
    public constructor(
        envelope: Envelope,
        block: EnvelopeBuilder.() -> Unit = EnvelopeBuilderBlock1
    ) : this(CoreEnvelopeBuilder(envelope.coreEnvelope)) {
        block.invoke(this)
    }

    /** Initializes an empty envelope builder in [spatialReference]. */
    public constructor(
        spatialReference: SpatialReference? = null,
        block: EnvelopeBuilder.() -> Unit = EnvelopeBuilderBlock2
    ) : this(CoreEnvelopeBuilder(spatialReference?.coreSpatialReference)) {
        block.invoke(this)
    }

    /** Initializes an envelope builder of [width] and [height] centered on [center]. */
    public constructor(
        center: Point,
        width: Double,
        height: Double,
        block: EnvelopeBuilder.() -> Unit = EnvelopeBuilderBlock3
    ) : this(CoreEnvelopeBuilder(center.corePoint, width, height)) {
        block.invoke(this)
    }

    /** Replaces the geometry of this builder with [geometry]. */
    public override fun replaceGeometry(geometry: Envelope?) {
        coreEnvelopeBuilder.replaceGeometry(geometry?.coreEnvelope)
    }

    /** Returns the envelope built so far. */
    public override fun toGeometry(): Envelope = Envelope.Factory.convertToPublic(
        coreEnvelopeBuilder.toGeometry() as CoreEnvelope
    )!!

    /**
     * Lets the wrapping layer turn a CoreEnvelopeBuilder into an EnvelopeBuilder.
     */
    internal object Factory : WrappingFactory<CoreEnvelopeBuilder, EnvelopeBuilder>(EnvelopeBuilderConstructor)
}
