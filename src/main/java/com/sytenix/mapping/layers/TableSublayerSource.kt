package com.sytenix.mapping.layers

import com.sytenix.data.Field
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreTableSublayerSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A source of a table from a workspace, identified by the name of its data source.
 */
public class TableSublayerSource : SublayerSource {

    internal val coreTableSublayerSource: CoreTableSublayerSource

    /**
     * Kept as the specific core type so the table members can be reached without casting the base
     * source.
     */
    internal constructor(coreTableSublayerSource: CoreTableSublayerSource) : super(coreTableSublayerSource) {
        this.coreTableSublayerSource = coreTableSublayerSource
    }
    /**
     * Creates an instance of TableSubLayerSource.
     *
     * @param workspaceId The id of the data source.
     * @param dataSourceName The name of the data source (e.g. name of the table or shapefile).
     */
    public constructor (workspaceId: String, dataSourceName: String) : this(
        CoreTableSublayerSource(workspaceId, dataSourceName)
    )

    /**
     * The name of the dataSource.
     */
    public val dataSourceName: String
        get() = coreTableSublayerSource.dataSourceName

    /**
     * Represents the fields for this source.
     */
    internal val fields: List<Field> by lazy {
        // Computed once on first access; later changes in the core are not picked up.
        coreTableSublayerSource.fields.convertToPublic()
    }

    /**
     * Represents the geodatabase version name.
     */
    public var geodatabaseVersion: String
        get() = coreTableSublayerSource.geodatabaseVersion
        set(value) {
            // No local copy is kept, so the getter always returns what the core holds.
            coreTableSublayerSource.geodatabaseVersion = value
        }

    /**
     * Represent an id of the dataSource.
     */
    public val workspaceId: String
        get() = coreTableSublayerSource.workspaceId

    /**
     * Builds wrappers for core objects through the internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreTableSublayerSource, TableSublayerSource>(
            ::TableSublayerSource
        )
}
