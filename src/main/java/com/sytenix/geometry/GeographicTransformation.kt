package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGeographicTransformation
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An object that defines a composite transformation between a source and destination datum. The
 * transformation is composed of one or more transformation steps.
 */
public class GeographicTransformation internal constructor(
    internal val coreGeographicTransformation: CoreGeographicTransformation
) : DatumTransformation(coreGeographicTransformation) {

    /**
     * Creates a [GeographicTransformation] with a specified [step].
     */
    public constructor(step: GeographicTransformationStep) : this(
        CoreGeographicTransformation(step.coreGeographicTransformationStep)
    )

    /**
     * Creates a [GeographicTransformation] with specified [steps].
     */
    public constructor(steps: Iterable<GeographicTransformationStep>) : this(
        CoreGeographicTransformation(steps.createCoreArray(CoreElementType.GEOGRAPHICTRANSFORMATIONSTEP))
    )

    /**
     * The list of transformation steps.
     */
    public val steps: List<GeographicTransformationStep>
        get() = coreGeographicTransformation.steps.convertToPublic()


    /**
     * Converts from a [CoreGeographicTransformation] to a public [GeographicTransformation].
     */
    internal object Factory :
        WrappingFactory<CoreGeographicTransformation, GeographicTransformation>(::GeographicTransformation)
}
