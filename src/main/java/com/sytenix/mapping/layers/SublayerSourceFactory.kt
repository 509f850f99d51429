/*
 * Turns a core sublayer source into its public wrapper by switching on the core object's source
 * type, casting it to the concrete core type and delegating to that subclass's factory.
 * SublayerSource.Factory is this class, so a core sublayer source converted through it ends up as
 * the matching public subclass.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreMapSublayerSource
import com.sytenix.internal.jni.CoreRasterSublayerSource
import com.sytenix.internal.jni.CoreSublayerSource
import com.sytenix.internal.jni.CoreSublayerSourceType
import com.sytenix.internal.jni.CoreTableJoinSublayerSource
import com.sytenix.internal.jni.CoreTableQuerySublayerSource
import com.sytenix.internal.jni.CoreTableSublayerSource
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A factory to convert between the public and internal layers of the SDK for sublayer sources.
 *
 */
internal open class SublayerSourceFactory : ArcGISFactory<CoreSublayerSource, SublayerSource>() {
    override fun convertToPublic(coreObject: CoreSublayerSource?): SublayerSource? {
        // Null input makes objectType null, so the else branch returns null, as it does for any
        // source type not listed here.
        return when (coreObject?.objectType) {
            // The !! asserts that the subclass factory returns a wrapper for a non-null core
            // object; if it returned null, a NullPointerException would be thrown here.
            CoreSublayerSourceType.MAPSUBLAYERSOURCE -> MapSublayerSource.Factory.convertToPublic(coreObject as CoreMapSublayerSource)!!
            CoreSublayerSourceType.RASTERSUBLAYERSOURCE -> RasterSublayerSource.Factory.convertToPublic(coreObject as CoreRasterSublayerSource)!!
            CoreSublayerSourceType.TABLEJOINSUBLAYERSOURCE -> TableJoinSublayerSource.Factory.convertToPublic(coreObject as CoreTableJoinSublayerSource)!!
            CoreSublayerSourceType.TABLEQUERYSUBLAYERSOURCE -> TableQuerySublayerSource.Factory.convertToPublic(coreObject as CoreTableQuerySublayerSource)!!
            CoreSublayerSourceType.TABLESUBLAYERSOURCE -> TableSublayerSource.Factory.convertToPublic(coreObject as CoreTableSublayerSource)!!
            else -> null
        }
    }
}
