/*
 * Wraps a native vector tiled layer, creating it from a portal item, a vector tile cache, a cache
 * plus an item resource cache, or a URI. Each constructor stores the handle that native code
 * returns, and the from-handle factory adopts a handle made elsewhere. Object getters ask native
 * code for a handle and give it to the matching type's from-handle factory. String getters decode
 * UTF-8 bytes, while strings going in are passed as Java strings. The handle field and its native
 * destroy call are inherited from CoreLayer.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreArcGISVectorTiledLayer extends CoreLayer implements CoreAPIKeyResource, CoreRemoteResource
{
	public static CoreArcGISVectorTiledLayer createCoreArcGISVectorTiledLayerFromHandle(long handle)
	{
		CoreArcGISVectorTiledLayer instance = null;
		
		// A zero handle gives null; otherwise the new wrapper takes the given handle as is.
		if (handle != 0)
		{
			instance = new CoreArcGISVectorTiledLayer();
			
			if (instance.mHandle != 0)
			{
				CoreLayer.nativeDestroy(instance.mHandle);
				instance.mHandle = 0;
			}
			
			instance.mHandle = handle;
		}
		
		return instance;
	}
	
	/**
	 * Private, so outside code gets a layer only through the public constructors or the
	 * from-handle factory.
	 */
	private CoreArcGISVectorTiledLayer()
	{}
	
	public CoreArcGISVectorTiledLayer(CoreItem vectorTilesPortalItem)
	{
		// A null item is sent as handle 0, and the outcome is left to the native create call.
		mHandle = CoreArcGISVectorTiledLayer.nativeCreateWithItem(
				vectorTilesPortalItem != null ? vectorTilesPortalItem.getHandle() : 0);
	}
	
	public CoreArcGISVectorTiledLayer(CoreVectorTileCache vectorTileCache)
	{
		mHandle = CoreArcGISVectorTiledLayer.nativeCreateWithVectorTileCache(
				vectorTileCache != null ? vectorTileCache.getHandle() : 0);
	}
	
	public CoreArcGISVectorTiledLayer(CoreVectorTileCache vectorTileCache, CoreItemResourceCache itemResourceCache)
	{
		// Each cache argument is checked on its own, so either one may be null and is then sent as
		// handle 0.
		mHandle = CoreArcGISVectorTiledLayer.nativeCreateWithVectorTileCacheAndItemResourceCache(
				vectorTileCache != null ? vectorTileCache.getHandle() : 0,
				itemResourceCache != null ? itemResourceCache.getHandle() : 0);
	}
	
	public CoreArcGISVectorTiledLayer(String URI)
	{
		// The URI goes to native code as a Java string, while the getters receive UTF-8 bytes.
		mHandle = CoreArcGISVectorTiledLayer.nativeCreateWithURI(URI);
	}
	
	@Override
	public String getAPIKey()
	{
		// Native UTF-8 bytes are decoded here; a null array stays null.
		byte[] rawValue = CoreArcGISVectorTiledLayer.nativeGetAPIKey(getHandle());
		
		return rawValue != null ? new String(rawValue, StandardCharsets.UTF_8) : null;
	}
	
	public CoreItemResourceCache getItemResourceCache()
	{
		// Returns the native handle wrapped by CoreItemResourceCache's factory; the source info,
		// style and cache getters below follow the same steps.
		long rawValue = CoreArcGISVectorTiledLayer.nativeGetItemResourceCache(getHandle());
		
		return CoreItemResourceCache.createCoreItemResourceCacheFromHandle(rawValue);
	}
	
	public CoreVectorTileSourceInfo getSourceInfo()
	{
		long rawValue = CoreArcGISVectorTiledLayer.nativeGetSourceInfo(getHandle());
		
		return CoreVectorTileSourceInfo.createCoreVectorTileSourceInfoFromHandle(rawValue);
	}
	
	public CoreVectorTileStyle getStyle()
	{
		long rawValue = CoreArcGISVectorTiledLayer.nativeGetStyle(getHandle());
		
		return CoreVectorTileStyle.createCoreVectorTileStyleFromHandle(rawValue);
	}
	
	public String getURI()
	{
		byte[] rawValue = CoreArcGISVectorTiledLayer.nativeGetURI(getHandle());
		
		return rawValue != null ? new String(rawValue, StandardCharsets.UTF_8) : null;
	}
	
	public CoreVectorTileCache getVectorTileCache()
	{
		long rawValue = CoreArcGISVectorTiledLayer.nativeGetVectorTileCache(getHandle());
		
		return CoreVectorTileCache.createCoreVectorTileCacheFromHandle(rawValue);
	}
	
	@Override
	public void setAPIKey(String apiKey)
	{
		// The key goes to native code as a Java string, and a null key is passed on unchanged.
		CoreArcGISVectorTiledLayer.nativeSetAPIKey(getHandle(), apiKey);
	}
	
	///
	/// @cond PRIVATE
	///
	
	private static native long nativeCreateWithItem(long itemHandle);
	
	private static native long nativeCreateWithURI(String uri);
	
	private static native long nativeCreateWithVectorTileCache(long vectorTileCacheHandle);
	
	private static native long nativeCreateWithVectorTileCacheAndItemResourceCache(long vectorTileCacheHandle,
			long itemResourceCacheHandle);
	
	///
	/// @endcond
	///
	
	private static native byte[] nativeGetAPIKey(long layerHandle);
	
	private static native long nativeGetItemResourceCache(long layerHandle);
	
	private static native long nativeGetSourceInfo(long layerHandle);
	
	private static native long nativeGetStyle(long layerHandle);
	
	private static native byte[] nativeGetURI(long layerHandle);
	
	private static native long nativeGetVectorTileCache(long layerHandle);
	
	private static native void nativeSetAPIKey(long layerHandle, String APIKey);
}
