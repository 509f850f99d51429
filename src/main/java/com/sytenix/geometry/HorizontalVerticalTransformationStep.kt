package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreHorizontalVerticalTransformationStep
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A single step encapsulating a pair of Well-Known Text (WKT) strings,
 * one for the horizontal spatial reference and one for the elevation spatial reference, used
 * to transform between spatial references.
 **/
public class HorizontalVerticalTransformationStep internal constructor(
    internal val coreHorizontalVerticalTransformationStep: CoreHorizontalVerticalTransformationStep) {

    /**
     * Creates a step from the Well-Known ID (WKID) of a horizontal and vertical transformation.
     */
    public constructor(wkid: Int) :
        this(CoreHorizontalVerticalTransformationStep(wkid))

    /**
     * Creates a step from the Well-Known Text (WKT) of a horizontal and vertical transformation.
     */
    public constructor(wkText: String) :
        this(CoreHorizontalVerticalTransformationStep(wkText))

    /**
     * Equality is delegated to the core step, so two wrappers around different core objects can be
     * equal; hashCode below uses the core hash to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        // check that other object is an HorizontalVerticalTransformationStep object
        return if (other == null || other !is HorizontalVerticalTransformationStep) {
            false
        } else {
            // Compares the wrapped core steps, not the wrapper instances.
            this.coreHorizontalVerticalTransformationStep.equals(
                other.coreHorizontalVerticalTransformationStep
            )
        }
    }

    /**
     * The inverse of this transformation step, or null if it cannot be obtained.
     */
    public val inverseOrNull: HorizontalVerticalTransformationStep?
        get() = runCatching {
            // runCatching turns both an exception from the core inverse and a null wrap result
            // failing the !! into a null return, so callers never see an exception from this
            // getter.
            Factory.convertToPublic(coreHorizontalVerticalTransformationStep.inverse)!!
        }.getOrNull()

    /**
     * The projection engine filenames defined for this [HorizontalVerticalTransformationStep].
     */
    public val projectionEngineFilenames: List<String>
        get() = coreHorizontalVerticalTransformationStep.projectionEngineFilenames.convertToPublic()

    /**
     * The well-known text string representing this Horizontal Vertical Transformation object.
     */
    public val wkText: String
        get() = coreHorizontalVerticalTransformationStep.wkText

    /**
     * The Well-Known ID (WKID) value of the horizontal and vertical spatial
     * reference represented by this transformation.
     */
    public val wkid: Int
        get() = coreHorizontalVerticalTransformationStep.wkid

    /**
     * Must agree with equals: equal core steps give equal core hashes and therefore equal codes.
     */
    override fun hashCode(): Int {
        // If the core hash is wider than Int, toInt() keeps only its low 32 bits, which can make
        // unequal steps collide but never splits equal ones.
        return coreHorizontalVerticalTransformationStep.hash.toInt()
    }

    /**
     * If true, this object represents the inverse of the actual transformation.
     */
    public val isInverse: Boolean
        get() = coreHorizontalVerticalTransformationStep.isInverse

    /**
     * Whether projection engine files needed by this step are missing.
     */
    public val isMissingProjectionEngineFiles: Boolean
        get() = coreHorizontalVerticalTransformationStep.isMissingProjectionEngineFiles

    /**
     * Used by inverseOrNull to wrap the core inverse step.
     */
    internal object Factory : WrappingFactory<
        CoreHorizontalVerticalTransformationStep, HorizontalVerticalTransformationStep>(
        ::HorizontalVerticalTransformationStep
    )
}
