/*
 * Wraps a native utility element handle and reads or writes its properties through static native
 * calls keyed by that handle. Getters that return objects pass the returned handle to the matching
 * wrapper factory, while the two setters push a fraction along an edge and a terminal back to the
 * native side. Release runs at most once, through dispose, close or the finalizer, guarded by an
 * atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a feature in a utility network. A utility element stores the
 * network source and type information for a feature.
 */
public class CoreUtilityElement implements Closeable {
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Zero means no native object is held, either because none was set or because it has been
	 * released.
	 */
	protected long mHandle;

	static
	{
		ArcGISEnvironment.initialize();
	}

	/**
	 * The returned wrapper takes ownership of the given handle, so disposing it destroys that
	 * native object; a zero handle returns null.
	 */
	public static CoreUtilityElement createCoreUtilityElementFromHandle(long handle)
	{
		CoreUtilityElement libObject = null;

		if (handle != 0)
		{
			libObject = new CoreUtilityElement();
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
			// Cleared so getHandle reports zero after release.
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
			System.err.println("Error - exception thrown in finalizer of CoreUtilityElement.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private native static long nativeGetAssetGroup(long handle);
	public CoreUtilityAssetGroup getAssetGroup()
	{
		return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle()));
	}
	
	private native static long nativeGetAssetType(long handle);
	public CoreUtilityAssetType getAssetType()
	{
		return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle()));
	}
	
	private native static double nativeGetFractionAlongEdge(long handle);
	public double getFractionAlongEdge()
	{
		return nativeGetFractionAlongEdge(getHandle());
	}
	
	private native static long nativeGetGlobalId(long handle);
	public CoreGUID getGlobalId()
	{
		return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
	}
	
	private native static boolean nativeGetIsValid(long handle);
	public boolean getIsValid()
	{
		return nativeGetIsValid(getHandle());
	}
	
	private native static long nativeGetNetworkSource(long handle);
	public CoreUtilityNetworkSource getNetworkSource()
	{
		return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle()));
	}
	
	private native static long nativeGetObjectId(long handle);
	public long getObjectId()
	{
		return nativeGetObjectId(getHandle());
	}
	
	private native static long nativeGetTerminal(long handle);
	public CoreUtilityTerminal getTerminal()
	{
		return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetTerminal(getHandle()));
	}
	
	private native static void nativeSetFractionAlongEdge(long handle, double fractionAlongEdge);
	public void setFractionAlongEdge(double fractionAlongEdge)
	{
		// The value goes to native code unchanged; no range check is made on the Java side.
		nativeSetFractionAlongEdge(getHandle(), fractionAlongEdge);
	}

	private native static void nativeSetTerminal(long handle, long terminalHandle);
	public void setTerminal(CoreUtilityTerminal terminal)
	{
		// A null terminal is sent as handle zero; the terminal wrapper keeps its own handle and is
		// not disposed here.
		nativeSetTerminal(getHandle(), terminal != null ? terminal.getHandle() : 0);
	}
}
