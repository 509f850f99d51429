/*
 * Wraps a native tiled image layer whose tile requests go through a Java callback. An instance is
 * built from tile info and a full extent, or adopts an existing handle. setGenerateRequestCallback
 * registers this object with native code and holds the listener only weakly. onGenerateRequest
 * wraps each incoming key for that listener, and setRequest passes a key, URI and parameter
 * dictionary back to the layer. Disposal releases the callback registration once, before the
 * superclass dispose runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer implements CoreRemoteResource
{
	/**
	 * Registration returned by nativeSetGenerateRequestCallback; zero means no callback is
	 * registered.
	 */
	private long mGenerateRequestCallbackHandle;
	/**
	 * Held weakly so the layer does not keep the listener alive; once it is collected, requests
	 * are handled as if no listener were set.
	 */
	private WeakReference<CoreTileCallbackListener> mGenerateRequestCallbackListener;
	/**
	 * Makes callback release run at most once across dispose and finalize.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean( false);

	public CoreServiceImageTiledLayer()
	{
	}

	public CoreServiceImageTiledLayer(

		CoreTileInfo tileInfo,
		CoreEnvelope fullExtent)
	{

		// Null arguments are passed to native code as handle 0.
		mHandle = nativeCreateWithInfoFullExtent(
			tileInfo != null ? tileInfo.getHandle() : 0,
			fullExtent != null ? fullExtent.getHandle() : 0);
	}


public static CoreServiceImageTiledLayer createCoreServiceImageTiledLayerFromHandle(long handle) {

	CoreServiceImageTiledLayer result = null;

	if (handle != 0)
	{
		result = new CoreServiceImageTiledLayer();

		// Destroys any handle a superclass constructor may have set before the given handle
		// replaces it.
		if (result.mHandle != 0)
		{
			CoreLayer.nativeDestroy(result.mHandle);
		}

		result.mHandle = handle;
	}

	return result;

}

	private void disposeCallbacks()
	{
		disposeGenerateRequestCallback();
	}

	private void disposeGenerateRequestCallback()
	{
		if (mGenerateRequestCallbackHandle != 0)
		{
			// Needs mHandle still set, which is why dispose calls this before super.dispose.
			nativeDestroyServiceImageTiledLayerGenerateRequestCallback(mHandle, mGenerateRequestCallbackHandle);
			mGenerateRequestCallbackHandle = 0;
			mGenerateRequestCallbackListener = null;
		}
	}

	private void disposeInner()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			disposeCallbacks();
		}
	}

	public void dispose()
	{
		try
		{
			// The finally block ensures the superclass dispose runs even if releasing the callback
			// throws.
			disposeInner();
		}
		finally
		{
			super.dispose();
		}
	}

	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch(Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreServiceImageTiledLayer.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}


	public void onGenerateRequest(long key)
	{
		CoreTileKey keyConverted = null;
		keyConverted = CoreTileKey.createCoreTileKeyFromHandle(key);

		CoreTileCallbackListener listener = null;
		if (mGenerateRequestCallbackListener != null)
			listener = mGenerateRequestCallbackListener.get();

		// With a live listener the key wrapper is handed on and not disposed here; with none, it
		// is disposed so its native key is released.
		if (listener != null)
		{
			listener.tile(keyConverted);
		}
		else
		{
			if (keyConverted != null)
			{
				keyConverted.dispose();
			}
		}
	}

	public void setGenerateRequestCallback(
		CoreTileCallbackListener  callbackListener)
	{
		// Releases any earlier registration first, so a second call replaces the callback and a
		// null argument just clears it.
		disposeGenerateRequestCallback();

		if (callbackListener != null)
		{
			mGenerateRequestCallbackListener = new WeakReference<CoreTileCallbackListener>(callbackListener);
			mGenerateRequestCallbackHandle = nativeSetGenerateRequestCallback(mHandle, this);
		}
	}

	public void setRequest(

		CoreTileKey key,
		String uri,
		CoreDictionary parameters)
	{
		// Null key or parameters become handle 0.
		nativeSetRequest(
			getHandle(),
			key != null ? key.getHandle() : 0,
			uri,
			parameters != null ? parameters.getHandle() : 0);
	}

	private static native long nativeCreateWithInfoFullExtent(
		long tileInfo,
		long fullExtent);

	private static native void nativeDestroyServiceImageTiledLayerGenerateRequestCallback(
		long handle,
		long callbackHandle);

	private static native long nativeSetGenerateRequestCallback(
		long handle,
		Object listener);

	private static native void nativeSetRequest(
		long handle,
		long key,
		String uri,
		long parameters);

}
