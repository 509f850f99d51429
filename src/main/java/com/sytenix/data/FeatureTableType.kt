package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureTableType

/**
 * Describes the type of feature table.
 */
public sealed class FeatureTableType {
    /**
     * Not defined
     */
    public object Unknown : FeatureTableType()

    /**
     * The feature table is a [FeatureTable].
     */
    public object FeatureTable : FeatureTableType()

    /**
     * The feature table is a [ServiceFeatureTable].
     */
    public object ServiceFeatureTable : FeatureTableType()

    /**
     * The feature table is a [GeodatabaseFeatureTable].
     */
    public object GeodatabaseFeatureTable : FeatureTableType()

    /**
     * The feature table is a [FeatureCollectionTable].
     */
    public object FeatureCollectionTable : FeatureTableType()

    /**
     * The feature table is a [ShapefileFeatureTable].
     */
    public object ShapefileFeatureTable : FeatureTableType()

    /**
     * The feature table is a [GeoPackageFeatureTable].
     */
    public object GeoPackageFeatureTable : FeatureTableType()

    /**
     * The feature table is a [WfsFeatureTable].
     */
    public object WfsFeatureTable : FeatureTableType()

    /**
     * The feature table is a [OgcFeatureCollectionTable].
     */
    public object OgcFeatureCollectionTable : FeatureTableType()

    /**
     * Maps each core enum value to its singleton. The `when` has no else, so a new core value
     * fails compilation until a branch is added here.
     */
    internal object Factory {
        /**
         * Inside this sealed class, names like FeatureTable and ServiceFeatureTable resolve to the
         * nested objects, not the table classes.
         */
        fun convertToPublic(coreFeatureTableType: CoreFeatureTableType): FeatureTableType {
            return when(coreFeatureTableType) {
                CoreFeatureTableType.FEATURETABLE -> FeatureTable
                CoreFeatureTableType.FEATURECOLLECTIONTABLE -> FeatureCollectionTable
                CoreFeatureTableType.SERVICEFEATURETABLE -> ServiceFeatureTable
                CoreFeatureTableType.GEODATABASEFEATURETABLE -> GeodatabaseFeatureTable
                CoreFeatureTableType.SHAPEFILEFEATURETABLE -> ShapefileFeatureTable
                CoreFeatureTableType.GEOPACKAGEFEATURETABLE -> GeoPackageFeatureTable
                CoreFeatureTableType.WFSFEATURETABLE -> WfsFeatureTable
                CoreFeatureTableType.OGCFEATURECOLLECTIONTABLE -> OgcFeatureCollectionTable
                CoreFeatureTableType.UNKNOWN -> Unknown
            }
        }
    }

    /**
     * Inverse of Factory.convertToPublic, set once when each object is created. Both mappings must
     * stay in step so a value converted to core and back returns the same object.
     */
    internal val coreFeatureTableType: CoreFeatureTableType = when(this) {
        is FeatureTable -> CoreFeatureTableType.FEATURETABLE
        is FeatureCollectionTable -> CoreFeatureTableType.FEATURECOLLECTIONTABLE
        is ServiceFeatureTable -> CoreFeatureTableType.SERVICEFEATURETABLE
        is GeodatabaseFeatureTable -> CoreFeatureTableType.GEODATABASEFEATURETABLE
        is ShapefileFeatureTable -> CoreFeatureTableType.SHAPEFILEFEATURETABLE
        is GeoPackageFeatureTable -> CoreFeatureTableType.GEOPACKAGEFEATURETABLE
        is WfsFeatureTable -> CoreFeatureTableType.WFSFEATURETABLE
        is OgcFeatureCollectionTable -> CoreFeatureTableType.OGCFEATURECOLLECTIONTABLE
        is Unknown -> CoreFeatureTableType.UNKNOWN
    }
}
