/*
 * Wraps a native domain network handle and exposes its properties through paired calls: each
 * public getter passes the stored handle to a private static native method and converts the
 * result. Integer codes become enum constants through fromValue, returned handles become wrapper
 * objects through their factories, and byte arrays become UTF-8 strings. The instance ID is
 * fetched once and cached. Release happens at most once, guarded by an atomic flag shared by
 * dispose, close and the finalizer, after which the handle reads as zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a domain network in the utility network.
 * 
 * A domain network has tiers, tier groups and network sources.
 */
public class CoreUtilityDomainNetwork implements Closeable, CoreInstanceId {
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected long mHandle;

	/**
	 * Cache for the instance ID; null means not fetched yet, and volatile makes a value stored by
	 * one thread visible to others.
	 */
	private volatile Long mInstanceId;

	static
	{
		ArcGISEnvironment.initialize();
	}

	/**
	 * Adopts an existing native handle rather than creating one; a zero handle returns null rather
	 * than an empty wrapper.
	 */
	public static CoreUtilityDomainNetwork createCoreUtilityDomainNetworkFromHandle(long handle)
	{
		CoreUtilityDomainNetwork libObject = null;

		if (handle != 0)
		{
			libObject = new CoreUtilityDomainNetwork();
			if (libObject.mHandle != 0)
				nativeDestroy(libObject.mHandle);
			libObject.mHandle = handle;
		}

		return libObject;
	}

	public native static void nativeDestroy(long handle);
	
	private void disposeInner()
	{
		// compareAndSet lets only the first caller through, so repeated dispose or close calls, or
		// a later finalizer run, do nothing.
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
			// Exceptions are printed rather than propagated, and the finally block still reaches
			// super.finalize.
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreUtilityDomainNetwork.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private native static byte[] nativeGetAlias(long handle);
	public String getAlias()
	{
		byte[] buffer = nativeGetAlias(getHandle());
		return buffer != null ? new String(buffer, StandardCharsets.UTF_8): null;
	}
	
	private native static int nativeGetDomainNetworkId(long handle);
	public int getDomainNetworkId()
	{
		return nativeGetDomainNetworkId(getHandle());
	}
	
	private native static long nativeGetInstanceId(long handle);
	@Override
	public Long getInstanceId()
	{
		// The native lookup runs only while the cache is null; later calls return the stored Long.
		if (mInstanceId == null) mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		return mInstanceId;
	}
	
	private native static boolean nativeGetIsStructureNetwork(long handle);
	public boolean getIsStructureNetwork()
	{
		return nativeGetIsStructureNetwork(getHandle());
	}
	
	private native static byte[] nativeGetName(long handle);
	public String getName()
	{
		byte[] buffer = nativeGetName(getHandle());
		return buffer != null ? new String(buffer, StandardCharsets.UTF_8): null;
	}
	
	private native static long nativeGetNetworkSources(long handle);
	public CoreArray getNetworkSources()
	{
		return CoreArray.createFromHandle(nativeGetNetworkSources(getHandle()));
	}
	
	private native static int nativeGetSubnetworkControllerType(long handle);
	public CoreUtilitySubnetworkControllerType getSubnetworkControllerType()
	{
		// A code with no matching constant makes fromValue throw UnsupportedOperationException.
		return CoreUtilitySubnetworkControllerType.fromValue(nativeGetSubnetworkControllerType(getHandle()));
	}
	
	private native static long nativeGetTier(long handle, String name);
	public CoreUtilityTier getTier(String name)
	{
		// The tier name goes to native code as a Java String, unlike the UTF-8 byte arrays the
		// string getters receive back.
		return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetTier(getHandle(), name));
	}
	
	private native static long nativeGetTierGroup(long handle, String name);
	public CoreUtilityTierGroup getTierGroup(String name)
	{
		return CoreUtilityTierGroup.createCoreUtilityTierGroupFromHandle(nativeGetTierGroup(getHandle(), name));
	}
	
	private native static long nativeGetTierGroups(long handle);
	public CoreArray getTierGroups()
	{
		return CoreArray.createFromHandle(nativeGetTierGroups(getHandle()));
	}
	
	private native static int nativeGetTierType(long handle);
	public CoreUtilityTierType getTierType()
	{
		return CoreUtilityTierType.fromValue(nativeGetTierType(getHandle()));
	}
	
	private native static long nativeGetTiers(long handle);
	public CoreArray getTiers()
	{
		return CoreArray.createFromHandle(nativeGetTiers(getHandle()));
	}
}
