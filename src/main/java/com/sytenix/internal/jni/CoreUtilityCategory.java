/*
 * Wraps a native category handle so Java code can read the category's name and release the native
 * object once. Instances come from the handle factory, and dispose, close and the finalizer all go
 * through one guarded release step.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a category defined as part of the utility network.
 */
public class CoreUtilityCategory implements Closeable {
	
	/**
	 * Flips to true on the first release so the native destroy call never runs twice for this
	 * wrapper.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected long mHandle;

	static
	{
		ArcGISEnvironment.initialize();
	}

	public static CoreUtilityCategory createCoreUtilityCategoryFromHandle(long handle)
	{
		CoreUtilityCategory libObject = null;

		// A zero handle yields null instead of a wrapper.
		if (handle != 0)
		{
			libObject = new CoreUtilityCategory();
			if (libObject.mHandle != 0)
				nativeDestroy(libObject.mHandle);
			libObject.mHandle = handle;
		}

		return libObject;
	}

	public native static void nativeDestroy(long handle);
	
	private void disposeInner()
	{
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			mHandle = 0;
		}		
	}

	public void dispose()
	{		
		disposeInner();
	}
	
	@Override
	public void close() {
		dispose();
	}

	public long getHandle()
	{
		return mHandle;
	}

	@Override
	public void finalize() throws Throwable
	{
		try
		{
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreUtilityCategory.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private native static byte[] nativeGetName(long handle);
	public String getName()
	{
		byte[] buffer = nativeGetName(getHandle());
		// Null from the native side stays null; otherwise the bytes are decoded as UTF-8.
		return buffer != null ? new String(buffer, StandardCharsets.UTF_8): null;
	}
}
