/*
 * Turns a core feature table into its public wrapper by the table type it reports: geodatabase and
 * service tables go to their own subclass factories, and other types or a null input give null.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreArcGISFeatureTable
import com.sytenix.internal.jni.CoreFeatureTableType
import com.sytenix.internal.jni.CoreGeodatabaseFeatureTable
import com.sytenix.internal.jni.CoreServiceFeatureTable
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A factory used as a helper to retrieve the public instance of the
 * [ArcGISFeatureTable] from the internal [CoreArcGISFeatureTable].
 */
public open class ArcGISFeatureTableFactory : ArcGISFactory<CoreArcGISFeatureTable, ArcGISFeatureTable>() {
    override fun convertToPublic(coreObject: CoreArcGISFeatureTable?): ArcGISFeatureTable? {
        return coreObject
            ?.let {
                // Each branch casts by objectType, so a type that disagrees with the object's real
                // class throws ClassCastException, and a null from a subclass factory throws
                // NullPointerException.
                when (coreObject.objectType) {
                    CoreFeatureTableType.GEODATABASEFEATURETABLE ->
                        GeodatabaseFeatureTable.Factory.convertToPublic(coreObject as CoreGeodatabaseFeatureTable)!!
                    CoreFeatureTableType.SERVICEFEATURETABLE ->
                        ServiceFeatureTable.Factory.convertToPublic(coreObject as CoreServiceFeatureTable)!!
                    else -> null
                }
            }
    }
}
