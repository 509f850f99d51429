/*
 * Wraps a native token-info object held as a long handle and exposes its access token, expiration
 * date, SSL flag, expiry state, hash and equality through static native calls. A wrapper for an
 * existing handle comes from the from-handle factory, and each getter passes the current handle
 * straight to native code. Close, dispose and the finalizer all lead into one guarded step, so the
 * native object is destroyed at most once and the handle reads 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISTokenInfo implements Closeable
{
	static
	{
		// Runs once when the class is first initialized, before any native method here is reached.
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Native handle; 0 means there is no native object, either not yet set or already destroyed.
	 */
	protected long mHandle;
	
	public static CoreArcGISTokenInfo createCoreArcGISTokenInfoFromHandle(long handle)
	{
		CoreArcGISTokenInfo instance = null;
		
		// A zero handle gives null rather than a wrapper around nothing.
		if (handle != 0)
		{
			instance = new CoreArcGISTokenInfo();
			
			if (instance.mHandle != 0)
			{
				CoreArcGISTokenInfo.nativeDestroy(instance.mHandle);
				instance.mHandle = 0;
			}
			
			instance.mHandle = handle;
		}
		
		return instance;
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void disposeInner()
	{
		// compareAndSet lets only the first of close, dispose or the finalizer, from any thread,
		// reach nativeDestroy; later calls do nothing.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				CoreArcGISTokenInfo.nativeDestroy(getHandle());
			
			this.mHandle = 0;
		}
	}
	
	@Override
	public void close()
	{
		this.dispose();
	}
	
	public void dispose()
	{
		this.disposeInner();
	}
	
	public boolean equals(CoreArcGISTokenInfo other)
	{
		// Takes this concrete type, so the compiler picks it as an overload; a null other is sent
		// to native code as handle 0.
		return CoreArcGISTokenInfo.nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
	}
	
	@Override
	public void finalize() throws Throwable
	{
		try
		{
			// Exceptions are logged to stderr rather than thrown, and super.finalize runs in the
			// finally block either way.
			disposeInner();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of CoreArcGISTokenInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	public String getAccessToken()
	{
		byte[] rawValue = CoreArcGISTokenInfo.nativeGetAccessToken(getHandle());
		
		// Native code returns UTF-8 bytes; a null array becomes a null string.
		return rawValue != null ? new String(rawValue, StandardCharsets.UTF_8) : null;
	}
	
	public CoreDateTime getExpirationDate()
	{
		long rawValue = CoreArcGISTokenInfo.nativeGetExpirationDate(getHandle());
		
		return CoreDateTime.createCoreDateTimeFromHandle(rawValue);
	}
	
	public long getHandle()
	{
		return mHandle;
	}
	
	public boolean getIsSSLRequired()
	{
		return CoreArcGISTokenInfo.nativeGetIsSSLRequired(getHandle());
	}
	
	public long hash()
	{
		return CoreArcGISTokenInfo.nativeHash(getHandle());
	}
	
	public boolean isExpired()
	{
		return CoreArcGISTokenInfo.nativeIsExpired(getHandle());
	}
	
	///
	/// @cond PRIVATE
	///
	
	public static native void nativeDestroy(long tokenInfoHandle);
	
	///
	/// @endcond
	///
	
	private static native boolean nativeEquals(long tokenInfoHandle, long otherTokenInfoHandle);
	
	private static native byte[] nativeGetAccessToken(long tokenInfoHandle);
	
	private static native long nativeGetExpirationDate(long tokenInfoHandle);
	
	private static native boolean nativeGetIsSSLRequired(long tokenInfoHandle);
	
	private static native long nativeHash(long tokenInfoHandle);
	
	private static native boolean nativeIsExpired(long tokenInfoHandle);
}
