package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreGenerateLayerOption
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Per layer options for the generated geodatabase:
 * - Layer ID.
 * - Related records from the layer table to include.
 * - Where clause to filter a subset of rows.
 * - Query geometry to filter a subset of rows.
 * - Query option to control which rows the generated geodatabase includes.
 */
public class GenerateLayerOption internal constructor(
    internal val coreGenerateLayerOption: CoreGenerateLayerOption
) {

    /**
     * Creates a new instance of [GenerateLayerOption] while setting the [layerId].
     */
    public constructor(layerId: Long = 0L) : this(CoreGenerateLayerOption(layerId))

    /**
     * Creates a new instance of [GenerateLayerOption] while setting the [layerId] and
     * [whereClause].
     */
    public constructor(layerId: Long, whereClause: String) : this(CoreGenerateLayerOption(layerId, whereClause))

    /**
     * Creates a new instance of [GenerateLayerOption] while setting the [layerId] and
     * [includeRelated].
     */
    public constructor(layerId: Long, includeRelated: Boolean) : this(CoreGenerateLayerOption(layerId, includeRelated))

    /**
     * Creates a copy of this layer option.
     */
    public fun clone(): GenerateLayerOption =
        Factory.convertToPublic(coreGenerateLayerOption.clone())!!

    /**
     * The query option on the layer.
     */
    public var queryOption: GenerateLayerQueryOption
        get() = GenerateLayerQueryOption.Factory.convertToPublic(coreGenerateLayerOption.queryOption)
        set(value) { coreGenerateLayerOption.queryOption = value.coreGenerateLayerQueryOption }

    /**
     * Indicates whether specified layer should fetch related records for the geodatabase.
     */
    public var includeRelated: Boolean
        get() = coreGenerateLayerOption.includeRelated
        set(value) { coreGenerateLayerOption.includeRelated = value }

    /**
     * Indicates whether a geometry filter is used when fetching rows for the layer.
     */
    public var useGeometry: Boolean
        get() = coreGenerateLayerOption.useGeometry
        set(value) { coreGenerateLayerOption.useGeometry = value }

    /**
     * The ID of the service layer for which the options are given.
     */
    public var layerId: Long
        get() = coreGenerateLayerOption.layerId
        set(value) { coreGenerateLayerOption.layerId = value }

    /**
     * The where clause used to limit data generated for the layer.
     */
    public var whereClause: String
        get() = coreGenerateLayerOption.whereClause
        set(value) { coreGenerateLayerOption.whereClause = value }

    /**
     * This is a WrappingFactory, not the caching factory that GenerateGeodatabaseParameters uses,
     * and this class has no init that registers itself. clone() relies on it to wrap the copied
     * core option, and the !! there throws if that conversion gives null.
     */
    internal object Factory : WrappingFactory<CoreGenerateLayerOption, GenerateLayerOption>(
        ::GenerateLayerOption
    )
}
