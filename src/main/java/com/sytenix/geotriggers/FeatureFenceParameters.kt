/*
 * Wraps a native feature-fence parameter object that carries a feature table, an optional buffer
 * distance, an area of interest and a where clause for fence geotriggers. The public constructor
 * builds the native object, then records the given table so later reads return that same instance.
 * The geometry and table getters convert the native value once and cache it, while whereClause
 * goes to the native object on every access.
 */
package com.sytenix.geotriggers

import com.sytenix.data.FeatureTable
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreFeatureFenceParameters
import com.sytenix.internal.wrapping.WrappingFactory

public class FeatureFenceParameters : FenceParameters {
    internal val coreFeatureFenceParameters: CoreFeatureFenceParameters

    public constructor(featureTable: FeatureTable, bufferDistance: Double = 0.0): this(
        CoreFeatureFenceParameters(featureTable.coreFeatureTable, bufferDistance)
    ) {
        _featureTable = featureTable
    }

    internal constructor(coreFeatureFenceParameters: CoreFeatureFenceParameters): super(coreFeatureFenceParameters) {
        this.coreFeatureFenceParameters = coreFeatureFenceParameters
    }

    private var _areaOfInterest: Geometry? = null
    public var areaOfInterest: Geometry?
        get() = _areaOfInterest ?: Geometry.Factory.convertToPublic(coreFeatureFenceParameters.areaOfInterest).also { _areaOfInterest = it }
        set(value) {

            // Setting null clears the cache, so the next read converts the native value again.
            _areaOfInterest = value

            coreFeatureFenceParameters.areaOfInterest = value?.coreGeometry
        }

    private var _featureTable: FeatureTable? = null
    public val featureTable: FeatureTable
        get() = _featureTable ?: FeatureTable.Factory.convertToPublic(coreFeatureFenceParameters.featureTable)!!.also { _featureTable = it }


    public var whereClause: String
        get() = coreFeatureFenceParameters.whereClause

        set(value) {
            coreFeatureFenceParameters.whereClause = value

        }

    
    internal object Factory : WrappingFactory<CoreFeatureFenceParameters, FeatureFenceParameters>(::FeatureFenceParameters)
}
