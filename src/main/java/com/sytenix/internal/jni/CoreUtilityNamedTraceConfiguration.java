/*
 * Wraps a native named trace configuration handle and reads its metadata: text fields come back as
 * UTF-8 byte arrays, enum fields as integer codes mapped by fromValue, and nested objects as
 * handles passed to wrapper factories. Every getter reads native state on each call, and nothing
 * is cached on the Java side. The class has no setters, and its native object is destroyed at most
 * once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a predefined trace configuration in a utility network. This is a
 * container for a trace configuration that has additional metadata attached.
 */
public class CoreUtilityNamedTraceConfiguration implements Closeable {
	
	/**
	 * Shared by dispose, close and finalize so that whichever runs first performs the release and
	 * the others skip it.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected long mHandle;

	static
	{
		ArcGISEnvironment.initialize();
	}

	/**
	 * A zero handle gives null; otherwise a new wrapper takes over the handle.
	 */
	public static CoreUtilityNamedTraceConfiguration createCoreUtilityNamedTraceConfigurationFromHandle(long handle)
	{
		CoreUtilityNamedTraceConfiguration libObject = null;

		if (handle != 0)
		{
			libObject = new CoreUtilityNamedTraceConfiguration();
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
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNamedTraceConfiguration.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private native static byte[] nativeGetCreator(long handle);
	public String getCreator()
	{
		byte[] buffer = nativeGetCreator(getHandle());
		// Decodes the native bytes as UTF-8; a null array gives null rather than an empty string.
		return buffer != null ? new String(buffer, StandardCharsets.UTF_8): null;
	}
	
	private native static long nativeGetDefaultTraceConfiguration(long handle);
	public CoreUtilityTraceConfiguration getDefaultTraceConfiguration()
	{
		// The default configuration is returned as a separate wrapper around the handle the native
		// getter returns.
		return CoreUtilityTraceConfiguration.createCoreUtilityTraceConfigurationFromHandle(nativeGetDefaultTraceConfiguration(getHandle()));
	}
	
	private native static byte[] nativeGetDescription(long handle);
	public String getDescription()
	{
		byte[] buffer = nativeGetDescription(getHandle());
		return buffer != null ? new String(buffer, StandardCharsets.UTF_8): null;
	}
	
	private native static long nativeGetGlobalId(long handle);
	public CoreGUID getGlobalId()
	{
		return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
	}
	
	private native static int nativeGetMinimumStartingLocations(long handle);
	public CoreUtilityMinimumStartingLocations getMinimumStartingLocations()
	{
		// fromValue scans the enum constants for the code: for example, code 2 yields MANY, and a
		// code with no constant throws UnsupportedOperationException.
		return CoreUtilityMinimumStartingLocations.fromValue(nativeGetMinimumStartingLocations(getHandle()));
	}
	
	private native static byte[] nativeGetName(long handle);
	public String getName()
	{
		byte[] buffer = nativeGetName(getHandle());
		return buffer != null ? new String(buffer, StandardCharsets.UTF_8): null;
	}
	
	private native static long nativeGetResultTypes(long handle);
	public CoreArray getResultTypes()
	{
		return CoreArray.createFromHandle(nativeGetResultTypes(getHandle()));
	}
	
	private native static long nativeGetTags(long handle);
	public CoreArray getTags()
	{
		return CoreArray.createFromHandle(nativeGetTags(getHandle()));
	}
	
	private native static int nativeGetTraceType(long handle);
	public CoreUtilityTraceType getTraceType()
	{
		return CoreUtilityTraceType.fromValue(nativeGetTraceType(getHandle()));
	}
}
