/*
 * Wraps a native label stack separator held by a long handle. The constructor or fromJSON obtains
 * the handle, each getter and setter passes it to a static native method, and dispose, close or
 * the finalizer release it. Strings come back from native code as UTF-8 byte arrays, and the break
 * position crosses as an int mapped through CoreLabelStackSeparatorBreakPosition.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelStackSeparator implements Closeable, CoreJSONSerializable
{
	/**
	 * Lets nativeDestroy run at most once, even if close, dispose and the finalizer all run,
	 * possibly on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	
	public long getHandle()
	{
		return this.mHandle;
	}

	/**
	 * Returns null for a zero handle; otherwise the result adopts the given handle. The
	 * no-argument constructor has already allocated its own native object, so that one is
	 * destroyed first and not leaked.
	 */
	public static CoreLabelStackSeparator createCoreLabelStackSeparatorFromHandle(long handle)
	{
		CoreLabelStackSeparator ret = null;
		
		if (handle != 0)
		{
			ret = new CoreLabelStackSeparator();
			if (ret.getHandle() != 0)
				ret.nativeDestroy(ret.getHandle());
			ret.mHandle = handle;
		}
		
		return ret;
	}
	

	/**
	 * Runs when the class is first initialized, so environment setup comes before every native
	 * call made by this class.
	 */
	static
	{
		ArcGISEnvironment.initialize();
	}	
	private void disposeInner()
	{
		// Only the first caller flips the flag from false to true; later calls do nothing, and the
		// handle reads 0 afterwards.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			mHandle = 0;
		}
	}

	@Override
	public void close()
	{
		dispose();
	}

	/**
	 * <p>Disposes native resources associated with the object.</p>
	 */
	public void dispose()
	{
		disposeInner();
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
			// The exception is printed rather than rethrown, so super.finalize still runs.
			System.err.println("Error - exception thrown in finalizer of CoreLabelStackSeparator.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public CoreLabelStackSeparator()
	{
		this.mHandle = CoreLabelStackSeparator.nativeCreate();
	}

	public CoreLabelStackSeparatorBreakPosition getBreakPosition()
	{
		// fromValue throws UnsupportedOperationException if the native int is not 0, 1 or 2.
		return CoreLabelStackSeparatorBreakPosition.fromValue(nativeGetBreakPosition(getHandle()));
	}

	public boolean getForced()
	{
		return CoreLabelStackSeparator.nativeGetForced(getHandle());
	}
	
	@Override
	public CoreDictionary getUnknownJSON()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(this.getHandle()));
	}
	
	@Override
	public CoreDictionary getUnsupportedJSON()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(this.getHandle()));
	}
	
	public boolean getVisible()
	{
		return CoreLabelStackSeparator.nativeGetVisible(getHandle());
	}

	public void setBreakPosition(CoreLabelStackSeparatorBreakPosition value)
	{
		// A null value throws NullPointerException here, before any native call.
		nativeSetBreakPosition(getHandle(), value.getValue());
	}

	public void setForced(boolean value)
	{
		CoreLabelStackSeparator.nativeSetForced(getHandle(), value);
	}
	
	public String getSeparator()
	{
		byte[] data = CoreLabelStackSeparator.nativeGetSeparator(getHandle());
		// A null array from native code passes through as null; otherwise the bytes are decoded as
		// UTF-8.
		return (data == null) ? null : new String(data, StandardCharsets.UTF_8);
	}


	public void setSeparator(String value)
	{
		nativeSetSeparator(getHandle(), value);
	}

	public void setVisible(boolean value)
	{
		CoreLabelStackSeparator.nativeSetVisible(getHandle(), value);
	}



	public static CoreLabelStackSeparator fromJSON(String jsonDictionary)
	{
		// A zero handle from nativeFromJSON yields null rather than an object.
		return CoreLabelStackSeparator.createCoreLabelStackSeparatorFromHandle(CoreLabelStackSeparator.nativeFromJSON(jsonDictionary));
	}	
	
	@Override
	public String toJSON()
	{
		byte[] data = CoreLabelStackSeparator.nativeToJSON(getHandle());
		return (data == null) ? null : new String(data, StandardCharsets.UTF_8);
	}
	
	public static native void nativeDestroy(long objectHandle);
	private static native long nativeCreate();
	private static native long nativeFromJSON(String jsonDictionary);
	
	private static native byte[] nativeToJSON(long objectHandle);
	private static native long nativeGetUnsupportedJSON(long ObjectHandle);
	private static native long  nativeGetUnknownJSON(long ObjectHandle);
	
	private static native boolean nativeGetForced(long objectHandle);
	private static native boolean nativeGetVisible(long objectHandle);
	private static native byte[] nativeGetSeparator(long objectHandle);
	private static native void nativeSetForced(long objectHandle, boolean value);
	private static native void nativeSetVisible(long objectHandle, boolean value);
	private static native void nativeSetSeparator(long objectHandle, String value);
	private static native int nativeGetBreakPosition(long objectHandle);
	private static native void nativeSetBreakPosition(long objectHandle, int value);


}
