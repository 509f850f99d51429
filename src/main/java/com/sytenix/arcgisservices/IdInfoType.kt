/*
 * Pairs each native core id-info constant with one sealed singleton, so callers compare public
 * objects while each object keeps its core value for calls back into the native layer.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreIdInfoType

/** The type of IdInfo. */
public sealed class IdInfoType(internal val coreIdInfoType: CoreIdInfoType){

    /** Standalone service. */
    public object IdInfo : IdInfoType(CoreIdInfoType.IDINFO)

    /** Map service layer. */
    public object MapServiceLayerIdInfo : IdInfoType(CoreIdInfoType.MAPSERVICELAYERIDINFO)

    /** Feature service layer. */
    public object FeatureServiceLayerIdInfo : IdInfoType(CoreIdInfoType.FEATURESERVICELAYERIDINFO)

    /** Unknown type. */
    public object Unknown : IdInfoType(CoreIdInfoType.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreIdInfoType: CoreIdInfoType ): IdInfoType {
            // With no else branch, this when compiles only while every core constant has a case,
            // so a new native constant forces a matching object here.
            return when( coreIdInfoType) {
                CoreIdInfoType.IDINFO -> IdInfo
                CoreIdInfoType.MAPSERVICELAYERIDINFO -> MapServiceLayerIdInfo
                CoreIdInfoType.FEATURESERVICELAYERIDINFO -> FeatureServiceLayerIdInfo
                CoreIdInfoType.UNKNOWN -> Unknown
            }
        }
    }
}
