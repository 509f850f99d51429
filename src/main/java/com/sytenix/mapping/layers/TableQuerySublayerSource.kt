package com.sytenix.mapping.layers

import com.sytenix.data.Field
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreTableQuerySublayerSource
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A source of a table retrieved using an SQL query against a workspace.
 */
public class TableQuerySublayerSource: SublayerSource {

    internal val coreTableQuerySublayerSource: CoreTableQuerySublayerSource

    /**
     * Wraps an existing core object; the public constructor and the Factory both end up here.
     */
    internal constructor(coreTableQuerySublayerSource :  CoreTableQuerySublayerSource
    ) : super(coreTableQuerySublayerSource) {
        this.coreTableQuerySublayerSource = coreTableQuerySublayerSource
    }

    /**
     * Creates an instance of TableQuerySubLayerSource.
     *
     * @param workspaceId The id of the data source.
     * @param sqlQuery SQL statement or query.
     * @param objectIdFieldNames The object ID field names.
     *
     */
    public constructor(workspaceId : kotlin.String, sqlQuery : kotlin.String, objectIdFieldNames : Iterable<kotlin.String>) : this(CoreTableQuerySublayerSource(workspaceId, sqlQuery, objectIdFieldNames.createCoreArray(CoreElementType.STRING))) {
    }

    /**
     * Read from the core once on first access and then kept, so later changes in the core are not
     * reflected here.
     */
    internal val fields : List<Field> by lazy { coreTableQuerySublayerSource.getFields().convertToPublic() }

    /**
     * Not cached: each read and write goes straight to the core object.
     */
    public var geometryType : GeometryType
        get() = coreTableQuerySublayerSource.getGeometryType().let { GeometryType.Factory.convertToPublic(it) }
        set(value) = coreTableQuerySublayerSource.setGeometryType(value.coreGeometryType)

    public val objectIdFieldNames : List<kotlin.String>
        get() = coreTableQuerySublayerSource.getObjectIdFieldNames().convertToPublic()

    private var _spatialReference : SpatialReference? = null

    // The wrapper is kept once created or set, so later reads return the same instance
    public var spatialReference : SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(coreTableQuerySublayerSource.getSpatialReference()).also { _spatialReference = it }
        set(value) {
            // Keeping the given instance means the getter returns exactly this object; a null
            // clears the cache, so the next read asks the core again.
            _spatialReference = value
            coreTableQuerySublayerSource.setSpatialReference(value?.coreSpatialReference)
        }

    public val sqlQuery : kotlin.String
        get() = coreTableQuerySublayerSource.getSQLQuery()

    public val workspaceId : kotlin.String
        get() = coreTableQuerySublayerSource.getWorkspaceId()

    /**
     * Builds wrappers for core objects through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreTableQuerySublayerSource, TableQuerySublayerSource>(
    ::TableQuerySublayerSource
    )
}
