package com.sytenix.mapping.layers

import com.sytenix.geometry.Envelope
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWebTiledLayer

/**
 * A layer consisting of tiled images from a service whose behavior is defined by a URL template with
 * optional subdomains.
 */
public sealed class WebTiledLayer(internal val coreWebTiledLayer: CoreWebTiledLayer) :
    ServiceImageTiledLayer(coreWebTiledLayer) {

    /**
     * The list of subdomains contained in the web tiled layer.
     */
    public val subDomains: List<String> get() = coreWebTiledLayer.subDomains.convertToPublic()

    /**
     * The URL template associated with the web tiled layer.
     */
    public val urlTemplate: String get() = coreWebTiledLayer.templateURI

    /**
     * Returns a clone of the [WebTiledLayer].
     */
    override fun clone(): WebTiledLayer = cloneAsWebTiledLayer()

    /**
     * Returns a clone of the [WebTiledLayer].
     */
    public fun cloneAsWebTiledLayer(): WebTiledLayer {
        // The clone goes through the factory, which picks the wrapper from the core object type. A
        // cloned OpenStreetMapLayer comes back as an OpenStreetMapLayer, not as a
        // CustomWebTiledLayer. The cast throws if the core clone isn't a CoreWebTiledLayer, and
        // `!!` throws if the factory returns null for an unlisted layer type.
        return Factory.convertToPublic(coreWebTiledLayer.clone() as CoreWebTiledLayer)!!
    }

    /**
     * Companion factory.
     */
    internal object Factory : WebTiledLayerFactory()

    /**
     * Resources for creating a new [WebTiledLayer].
     */
    public companion object {
        /**
         * Creates a new [WebTiledLayer] from a URL template, subdomains, tile information,
         * and full extent.
         *
         * @param urlTemplate The URL template for the web tiled layer.
         * @param subDomains The subdomains for the web tiled layer.
         * @param tileInfo The tiling of the map.
         * @param fullExtent The full extent of the tiled layer.
         */
        public fun create(
            urlTemplate: String,
            subDomains: List<String> = emptyList(),
            tileInfo: TileInfo = defaultTileInfo,
            fullExtent: Envelope = defaultFullExtent
        ): WebTiledLayer =
            CustomWebTiledLayer(
                urlTemplate = urlTemplate,
                subDomains = subDomains,
                tileInfo = tileInfo,
                fullExtent = fullExtent
            )
    }
}
