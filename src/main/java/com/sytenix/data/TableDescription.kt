package com.sytenix.data

import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreTableDescription

/**
 * The description of a table to create in a [Geodatabase]: its name and, for a table of features,
 * their geometry type and spatial reference.
 */
public class TableDescription internal constructor(internal val coreTableDescription: CoreTableDescription) {

    /**
     * Describes a table named [tableName] whose features have [geometryType] geometries in
     * [spatialReference].
     */
    public constructor(tableName: String, spatialReference: SpatialReference, geometryType: GeometryType) : this(
        CoreTableDescription(tableName, spatialReference.coreSpatialReference, geometryType.coreGeometryType)
    )
}
