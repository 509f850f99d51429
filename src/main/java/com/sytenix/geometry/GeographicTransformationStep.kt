package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeographicTransformationStep
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An object that defines the transformation between a source and destination datum.
 */
public class GeographicTransformationStep internal constructor(
    internal val coreGeographicTransformationStep: CoreGeographicTransformationStep
){

    /**
     * Creates a [GeographicTransformationStep] with a well-known identifier or WKID.
     */
    public constructor(wkid: Int) : this(
        CoreGeographicTransformationStep(wkid)
    )

    /**
     * Creates a [GeographicTransformationStep] with well-known text or WKT.
     */
    public constructor(wkText: String) : this(
        CoreGeographicTransformationStep(wkText)
    )

    /**
     * Gets the inverse of the geographic transformation step, or null if it cannot be obtained.
     */
    public fun getInverseOrNull(): GeographicTransformationStep? =
        try {
            // A null inverse fails the !! check, and that exception, like any thrown by the core
            // call, is caught below and reported as null.
            Factory.convertToPublic(coreGeographicTransformationStep.inverse)!!
        } catch (e: Throwable) {
            null
        }

    /**
     * A list of the names of projection engine files used by the transformation.
     */
    public val projectionEngineFilenames: List<String>
        get() = coreGeographicTransformationStep.projectionEngineFilenames.convertToPublic()

    /**
     * Well-known text.
     * Text describing the geographic transformation.
     */
    public val wkText: String
        get() = coreGeographicTransformationStep.wkText

    /**
     * Well-known ID (WKID).
     * An identifier for the geographic transformation.
     */
    public val wkid: Int
        get() = coreGeographicTransformationStep.wkid

    /**
     * A hash value for the geographic transformation step.
     */
    public override fun hashCode(): Int = coreGeographicTransformationStep.hash.toInt()

    /**
     * Checks whether an object of type [GeographicTransformationStep] equals a current instance.
     */
    public override fun equals(other: Any?): Boolean {
        // Equality is decided by the core step rather than by wrapper identity, so two wrappers
        // around separate core objects can compare equal. hashCode also comes from the core hash,
        // which keeps equal steps in the same hash bucket.
        if (other != null && other is GeographicTransformationStep)
            return coreGeographicTransformationStep.equals(other.coreGeographicTransformationStep)
        return false
    }

    /**
     * The object is an inverse of an intrinsic geographic transformation.
     */
    public val isInverse: Boolean
        get() = coreGeographicTransformationStep.isInverse

    /**
     * Whether projection engine files required by the transformation are missing on the device.
     */
    public val isMissingProjectionEngineFiles: Boolean
        get() = coreGeographicTransformationStep.isMissingProjectionEngineFiles

    /**
     * Converts from a [CoreGeographicTransformationStep] to a public [GeographicTransformationStep].
     */
    internal object Factory :
        WrappingFactory<CoreGeographicTransformationStep, GeographicTransformationStep>(::GeographicTransformationStep)
}
