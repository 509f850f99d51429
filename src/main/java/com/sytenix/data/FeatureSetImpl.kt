/*
 * Presents a core feature set as the public FeatureSet that FeatureQueryResult delegates to.
 * Geometry type and spatial reference are converted from the core on each read, and iteration
 * gives the core iterator converted to public Features.
 */
package com.sytenix.data

import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFeatureSet

/**
 * A [FeatureSet] backed by a [CoreFeatureSet]; the fields are converted once, on first read.
 */
internal class FeatureSetImpl(private val coreFeatureSet: CoreFeatureSet) : FeatureSet {

    override val fields: List<Field> by lazy { coreFeatureSet.fields.convertToPublic<Field>() }

    override val geometryType: GeometryType
        get() = GeometryType.Factory.convertToPublic(coreFeatureSet.geometryType)

    /**
     * Nullable, so a set whose reference is unknown gives null here.
     */
    override val spatialReference: SpatialReference?
        get() = SpatialReference.Factory.convertToPublic(coreFeatureSet.spatialReference)

    override fun iterator(): Iterator<Feature> = coreFeatureSet.iterator().convertToPublic()
}
