package com.sytenix.raster

import com.sytenix.arcgisservices.ArcGISImageServiceInfo
import com.sytenix.internal.jni.CoreImageServiceRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A dynamic raster from an Image Service (ArcGIS REST Service).
 */
public class ImageServiceRaster internal constructor(
    internal val coreImageServiceRaster: CoreImageServiceRaster
) : Raster(coreImageServiceRaster) {

    /**
     * Constructs a dynamic image service raster with the given URL.
     */
    public constructor(url: String) : this(CoreImageServiceRaster(url))

    /**
     * Cache of the wrapper. The getter fills it on the first non-null read, and the setter
     * replaces it.
     */
    private var _mosaicRule: MosaicRule? = null

    /**
     * The mosaic rules that are applied to the service.
     */
    public var mosaicRule: MosaicRule?
        get() = _mosaicRule ?: MosaicRule.Factory.convertToPublic(
            coreImageServiceRaster.mosaicRule
        ).also {
            _mosaicRule = it
        }
        set(value) {
            // The cache is set first so that the getter returns the caller's own object. Setting
            // null clears both the cache and the core, and the next read goes back to the core.
            _mosaicRule = value
            coreImageServiceRaster.mosaicRule = value?.coreMosaicRule
        }

    private var _renderingRule: RenderingRule? = null

    /**
     * The rendering rules that are applied to the service.
     */
    public var renderingRule: RenderingRule?
        get() = _renderingRule ?: RenderingRule.Factory.convertToPublic(
            coreImageServiceRaster.renderingRule
        ).also {
            _renderingRule = it
        }
        set(value) {
            _renderingRule = value
            coreImageServiceRaster.renderingRule = value?.coreRenderingRule
        }

    /**
     * Read-only, and cached after the first non-null read, so later reads return that same wrapper
     * without asking the core.
     */
    private var _serviceInfo: ArcGISImageServiceInfo? = null

    /**
     * Contains information about the image service and the data it hosts.
     */
    public val serviceInfo: ArcGISImageServiceInfo?
        get() = _serviceInfo ?: ArcGISImageServiceInfo.Factory.convertToPublic(
            coreImageServiceRaster.serviceInfo
        ).also {
            _serviceInfo = it
        }

    /**
     *  The Uniform Resource Locator (URL) of the image service.
     */
    public val url: String?
        get() = coreImageServiceRaster.getURL()

    /**
     * Factory for [ImageServiceRaster] instances.
     */
    internal object Factory : WrappingFactory<CoreImageServiceRaster, ImageServiceRaster>(
        { ImageServiceRaster(it) }
    )
}
