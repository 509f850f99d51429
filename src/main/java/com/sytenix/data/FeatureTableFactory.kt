/*
 * Turns a core feature table into its public wrapper of the matching subtype. convertToPublic
 * reads the core object's type tag, casts the object to the matching core class and hands it to
 * that subtype's own Factory. Only tables tagged as plain feature tables go through the inherited
 * WrapperCachingFactory conversion, which builds FeatureTableImpl instances. Tags with no branch,
 * such as UNKNOWN, yield null.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureCollectionTable
import com.sytenix.internal.jni.CoreFeatureTable
import com.sytenix.internal.jni.CoreFeatureTableType
import com.sytenix.internal.jni.CoreGeoPackageFeatureTable
import com.sytenix.internal.jni.CoreGeodatabaseFeatureTable
import com.sytenix.internal.jni.CoreOGCFeatureCollectionTable
import com.sytenix.internal.jni.CoreServiceFeatureTable
import com.sytenix.internal.jni.CoreShapefileFeatureTable
import com.sytenix.internal.jni.CoreWFSFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Supplies the FeatureTableImpl constructor to the base factory, and only the FEATURETABLE branch
 * below uses it.
 */
public open class FeatureTableFactory :
    WrapperCachingFactory<CoreFeatureTable, FeatureTable>(::FeatureTableImpl) {
    /**
     * Converts a Core feature table to a public feature table. The conversion should result in the correct feature
     * table subtype, such as [ServiceFeatureTable], [GeodatabaseFeatureTable], etc.
     *
     * @param coreObject to be wrapped publicly
     * @return public feature table
     */
    override fun convertToPublic(coreObject: CoreFeatureTable?): FeatureTable? {
        // A null core table gives null before its type tag is read.
        if (coreObject == null) return null
        // Each cast below assumes the runtime class agrees with the tag, and a mismatch throws
        // ClassCastException.
        return when(coreObject.objectType) {
            CoreFeatureTableType.SERVICEFEATURETABLE -> {
                // The !! turns a null from a subtype factory into a NullPointerException, so these
                // branches never return null for non-null input.
                ServiceFeatureTable.Factory.convertToPublic(coreObject as CoreServiceFeatureTable)!!
            }
            CoreFeatureTableType.GEODATABASEFEATURETABLE -> {
                GeodatabaseFeatureTable.Factory.convertToPublic(coreObject as CoreGeodatabaseFeatureTable)!!
            }
            CoreFeatureTableType.FEATURECOLLECTIONTABLE -> {
                FeatureCollectionTable.Factory.convertToPublic(coreObject as CoreFeatureCollectionTable)!!
            }
            CoreFeatureTableType.SHAPEFILEFEATURETABLE -> {
                ShapefileFeatureTable.Factory.convertToPublic(coreObject as CoreShapefileFeatureTable)!!
            }
            CoreFeatureTableType.GEOPACKAGEFEATURETABLE -> {
                GeoPackageFeatureTable.Factory.convertToPublic(coreObject as CoreGeoPackageFeatureTable)!!
            }
            CoreFeatureTableType.WFSFEATURETABLE -> {
                WfsFeatureTable.Factory.convertToPublic(coreObject as CoreWFSFeatureTable)!!
            }
            CoreFeatureTableType.OGCFEATURECOLLECTIONTABLE -> {
                OgcFeatureCollectionTable.Factory.convertToPublic(coreObject as CoreOGCFeatureCollectionTable)!!
            }
            CoreFeatureTableType.FEATURETABLE -> {
                super.convertToPublic(coreObject)
            }
            else -> null
        }
    }
}
