package com.sytenix.mapping.layers

import com.sytenix.data.Field
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRasterSublayerSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Specifies the source for a raster sublayer either from the Map Service or the registered
 * workspace.
 */
public class RasterSublayerSource internal constructor(internal val coreRasterSublayerSource: CoreRasterSublayerSource): SublayerSource(coreRasterSublayerSource) {

    /**
     * Creates a layer source with given workspace Id and data source name.
     *
     * @param workspaceId A string value identifying the workspace Id registered with the server.
     * @param dataSourceName A string value identifying the data source name of the raster from which this layer is produced.
     */
    public constructor(workspaceId: String, dataSourceName: String) : this(CoreRasterSublayerSource(workspaceId, dataSourceName))

    /**
     * The name of the raster dataset backing this layer.
     */
    public val dataSourceName: String
      get() = coreRasterSublayerSource.dataSourceName

    private var _fields: List<Field>? = null
    /**
     * Built from the core fields on first read and reused afterwards, so every later read returns
     * the same list instance.
     */
    internal val fields: List<Field>
      get() = _fields ?: coreRasterSublayerSource.fields.convertToPublic<Field>().also {_fields = it}

    /**
     * Unique ID associated with the registered workspace on the server.
     */
    public val workspaceId: String
      get() = coreRasterSublayerSource.workspaceId

    /**
     * The factory object for the [RasterSublayerSource] class.
     */
    internal object Factory : WrappingFactory<CoreRasterSublayerSource, RasterSublayerSource>(::RasterSublayerSource)
}
