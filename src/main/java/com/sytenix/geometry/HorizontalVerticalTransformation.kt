package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreHorizontalVerticalTransformation
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class representing a transformation between a horizontal spatial reference and an
 * elevation spatial reference.
 */
public class HorizontalVerticalTransformation internal constructor(
    internal val coreHorizontalVerticalTransformation: CoreHorizontalVerticalTransformation) :
    DatumTransformation(coreHorizontalVerticalTransformation) {

    /**
     * Creates an HorizontalVerticalTransformation from a single
     * [HorizontalVerticalTransformationStep].
     */
    public constructor(step: HorizontalVerticalTransformationStep) :
        this(CoreHorizontalVerticalTransformation(step.coreHorizontalVerticalTransformationStep))

    /**
     * Creates an HorizontalVerticalTransformation from a list of
     * [HorizontalVerticalTransformationStep] objects.
     */
    public constructor(steps: Iterable<HorizontalVerticalTransformationStep>) :
        this(
            CoreHorizontalVerticalTransformation(steps.createCoreArray(
                CoreElementType.HORIZONTALVERTICALTRANSFORMATIONSTEP)))

    /**
     * The transformation steps that make up this instance.
     */
    public val steps: List<HorizontalVerticalTransformationStep>
        get() = coreHorizontalVerticalTransformation.steps.convertToPublic()

    /**
     * Wraps core transformations through the internal constructor. The wrapper keeps no state of
     * its own: steps is rebuilt from the core object on every read, never cached, so it always
     * reflects the core transformation.
     */
    internal object Factory: WrappingFactory<CoreHorizontalVerticalTransformation,
        HorizontalVerticalTransformation>(::HorizontalVerticalTransformation)
}
