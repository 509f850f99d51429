/*
 * Holds the filters for querying named trace configurations in a native object and lets Java code
 * read and replace them. Besides adopting a handle through its factory, this class can create its
 * own native object through the public constructor. Each filter is a list passed in and out as a
 * CoreVector handle, with null sent as zero. The native object is destroyed at most once through
 * dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the set of parameters used to query the list of available predefined
 * named trace configurations. Matching can be performed by names, global IDs,
 * creators and tags.
 */
public class CoreUtilityNamedTraceConfigurationQueryParameters implements Closeable {
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected long mHandle;

	static
	{
		ArcGISEnvironment.initialize();
	}

	/**
	 * The constructor has already created a native object here, so a nonzero mHandle is destroyed
	 * before the given handle replaces it; a zero handle returns null without constructing
	 * anything.
	 */
	public static CoreUtilityNamedTraceConfigurationQueryParameters createCoreUtilityNamedTraceConfigurationQueryParametersFromHandle(long handle)
	{
		CoreUtilityNamedTraceConfigurationQueryParameters libObject = null;

		if (handle != 0)
		{
			libObject = new CoreUtilityNamedTraceConfigurationQueryParameters();
			if (libObject.mHandle != 0)
				nativeDestroy(libObject.mHandle);
			libObject.mHandle = handle;
		}

		return libObject;
	}

	public native static void nativeDestroy(long handle);

	private native static long nativeCreate();
	/**
	 * Allocates a fresh native parameter object that this instance owns until it is disposed.
	 */
	public CoreUtilityNamedTraceConfigurationQueryParameters()
	{
		mHandle = nativeCreate();
	}

	
	private void disposeInner()
	{
		if (mDisposed.compareAndSet(false, true)) {
			// Skips the destroy call when no native object is held.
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
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNamedTraceConfigurationQueryParameters.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private native static long nativeGetCreators(long handle);
	public CoreVector getCreators()
	{
		return CoreVector.createCoreVectorFromHandle(nativeGetCreators(getHandle()));
	}
	
	private native static long nativeGetGlobalIds(long handle);
	public CoreVector getGlobalIds()
	{
		return CoreVector.createCoreVectorFromHandle(nativeGetGlobalIds(getHandle()));
	}
	
	private native static long nativeGetNames(long handle);
	public CoreVector getNames()
	{
		return CoreVector.createCoreVectorFromHandle(nativeGetNames(getHandle()));
	}
	
	private native static long nativeGetTags(long handle);
	public CoreVector getTags()
	{
		return CoreVector.createCoreVectorFromHandle(nativeGetTags(getHandle()));
	}
	
	private native static void nativeSetCreators(long handle, long creatorsHandle);
	public void setCreators(CoreVector creators)
	{
		// A null list is sent as handle zero, and the native side decides what zero means for this
		// filter; the same mapping applies to the other three setters.
		nativeSetCreators(getHandle(), creators != null ? creators.getHandle() : 0);
	}

	private native static void nativeSetGlobalIds(long handle, long globalIdsHandle);
	public void setGlobalIds(CoreVector globalIds)
	{
		nativeSetGlobalIds(getHandle(), globalIds != null ? globalIds.getHandle() : 0);
	}

	private native static void nativeSetNames(long handle, long namesHandle);
	public void setNames(CoreVector names)
	{
		nativeSetNames(getHandle(), names != null ? names.getHandle() : 0);
	}

	private native static void nativeSetTags(long handle, long tagsHandle);
	public void setTags(CoreVector tags)
	{
		nativeSetTags(getHandle(), tags != null ? tags.getHandle() : 0);
	}
}
