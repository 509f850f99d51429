package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * A layer that dynamically renders and caches a map from remote tiles based on a uniform grid system.
 */
public class CoreWebTiledLayer extends CoreServiceImageTiledLayer {

    /**
     * Leaves the inherited handle unset. createCoreWebTiledLayerFromHandle then assigns an
     * existing handle.
     */
    public CoreWebTiledLayer() {
    }

    /**
     * Initializes a new web tiled layer with the given XYZ template url.
     *
     * @param uriTemplate URI Template to the layer.
     *                    e.g. "https://c.tile.openstreetmap.org/${level}/${col}/${row}.png"
     */
    public CoreWebTiledLayer(java.lang.String uriTemplate) {
        // mHandle is the handle field inherited from the superclass. The template string is passed
        // to native code unchanged.
        mHandle = nativeCreateWithURI(uriTemplate);
    }

    /**
     * Initializes a new web tiled layer with the given XYZ template url, full extent and a tile info.
     *
     * @param uriTemplate     URI Template to the layer.
     *                        e.g. "https://c.tile.openstreetmap.org/${level}/${col}/${row}.png"
     * @param fullExtent Full Envelope of the layer.
     * @param tileInfo   Tile Info of the layer.
     */
    public CoreWebTiledLayer(java.lang.String uriTemplate, com.sytenix.internal.jni.CoreTileInfo tileInfo, com.sytenix.internal.jni.CoreEnvelope fullExtent) {
        // The Java parameters are ordered tileInfo then fullExtent, and the native call keeps that
        // order. A null argument is sent as handle 0.
        mHandle = nativeCreateWithTileInfo(uriTemplate, tileInfo != null ? tileInfo.getHandle() : 0, fullExtent != null ? fullExtent.getHandle() : 0);
    }

    /**
     * Initializes a new web tiled layer with the given XYZ template url and subdomains.
     *
     * @param uriTemplate     URI Template to the layer.
     *                        e.g. "https://c.tile.openstreetmap.org/${level}/${col}/${row}.png"
     * @param subDomains Sub domains used in loading tiles for the web tiled layer.
     */
    public CoreWebTiledLayer(java.lang.String uriTemplate, com.sytenix.internal.jni.CoreVector subDomains) {
        // A null subDomains vector is sent as handle 0.
        mHandle = nativeCreateWithSubDomains(uriTemplate, subDomains != null ? subDomains.getHandle() : 0);
    }

    /**
     * Initializes a new web tiled layer with the given XYZ template url, full extent, a tile info and subdomains.
     *
     * @param uriTemplate     URI Template to the layer.
     *                        e.g. "https://c.tile.openstreetmap.org/${level}/${col}/${row}.png"
     * @param subDomains      Sub domains used in loading tiles for the web tiled layer.
     * @param tileInfo        Tile Info of the layer.
     * @param fullExtent Full Envelope of the layer.
     */
    public CoreWebTiledLayer(java.lang.String uriTemplate, com.sytenix.internal.jni.CoreVector subDomains, com.sytenix.internal.jni.CoreTileInfo tileInfo, com.sytenix.internal.jni.CoreEnvelope fullExtent) {
        // The argument order is subDomains, tileInfo, fullExtent, matching the native signature.
        // Reordering would pass handles into the wrong slots. Each null argument becomes 0.
        mHandle = nativeCreateWithTileInfoAndSubDomains(uriTemplate, subDomains != null ? subDomains.getHandle() : 0, tileInfo != null ? tileInfo.getHandle() : 0, fullExtent != null ? fullExtent.getHandle() : 0);
    }

    private static native long nativeCreateWithURI(String uriTemplate);

    private static native long nativeCreateWithTileInfo(String uriTemplate, long tileInfo, long fullExtent);

    private static native long nativeCreateWithSubDomains(String uriTemplate, long subDomains);

    private static native long nativeCreateWithTileInfoAndSubDomains(String uriTemplate, long subDomains, long tileInfo, long fullExtent);

    private static native long nativeGetSubDomains(long handle);

    private static native byte[] nativeGetTemplateURI(long handle);

    /**
     * Returns null for handle 0. The wrapper takes ownership of the handle.
     */
    public static CoreWebTiledLayer createCoreWebTiledLayerFromHandle(long handle) {
        CoreWebTiledLayer result = null;
        if (handle != 0) {
            result = new CoreWebTiledLayer();
            if (result.mHandle != 0) {
                // This class declares no nativeDestroy of its own, so the layer-level destroy is
                // used.
                CoreLayer.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    /**
     * Specifies the parts of the URI to be replaced with the subdomain values to form the
     * correct URI.
     *
     * @return subdomains
     */
    public com.sytenix.internal.jni.CoreArray getSubDomains() {
        // Wraps the array handle that the native getter returns.
        return com.sytenix.internal.jni.CoreArray.createFromHandle(nativeGetSubDomains(getHandle()));
    }

    /**
     * Get Template URI.
     *
     * @return Template URI.
     */
    public java.lang.String getTemplateURI() {
        byte[] ret = nativeGetTemplateURI(getHandle());
        // A null byte array gives null. Otherwise the bytes are decoded as UTF-8.
        return (ret != null) ? new String(ret, StandardCharsets.UTF_8) : null;
    }
}
