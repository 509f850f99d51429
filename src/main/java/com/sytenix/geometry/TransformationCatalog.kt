package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreTransformationCatalog

/**
 * This object enables getting a list of possible datum transformations between any two spatial references (possibly
 * limited to an area of interest) and setting a custom directory with transformation projection engine data files.
 */
public object TransformationCatalog {

    /**
     * Specifies a directory path that will be used by the projection engine during transform operations between
     * coordinate systems.
     */
    public var projectionEngineDirectory: String?
        get() = CoreTransformationCatalog.getProjectionEngineDirectory()
        set(value) {
            // This is a static setting on the core catalog, so it applies to all later transform
            // lookups, not just to this object. Null is passed through unchanged.
            CoreTransformationCatalog.setProjectionEngineDirectory(value)
        }

    /**
     * Gets a datum transformation between input and output spatial reference.
     */
    public fun getTransformation(
        inputSpatialReference: SpatialReference,
        outputSpatialReference: SpatialReference,
        areaOfInterest: Envelope? = null,
        ignoreVertical: Boolean = false
    ): DatumTransformation? {
        // Returns null when the core finds no transformation. A null areaOfInterest sends null to
        // the core, so the lookup is not limited to any area.
        return DatumTransformation.Factory.convertToPublic(
            CoreTransformationCatalog.getTransformationWithAreaOfInterestAndIgnoreVertical(
                inputSpatialReference.coreSpatialReference,
                outputSpatialReference.coreSpatialReference,
                areaOfInterest?.coreEnvelope,
                ignoreVertical
            )
        )
    }

    /**
     * Gets a list of possible datum transformations between input and output spatial reference.
     *
     * The best transformation is listed first.
     */
    public fun getTransformationsBySuitability(
        inputSpatialReference: SpatialReference,
        outputSpatialReference: SpatialReference,
        areaOfInterest: Envelope? = null,
        ignoreVertical: Boolean = false
    ): List<DatumTransformation> {
        // The core's order is kept as is, so index 0 is the most suitable entry. The result may be
        // empty when no transformation exists.
        return CoreTransformationCatalog.getTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(
            inputSpatialReference.coreSpatialReference,
            outputSpatialReference.coreSpatialReference,
            areaOfInterest?.coreEnvelope,
            ignoreVertical,
        ).convertToPublic()
    }
}
