/*
 * Wraps a native handle to a map service's capability flags and exposes each flag through a getter
 * that passes the handle to native code. Instances come from the factory, which adopts an existing
 * handle. The handle is released by close, dispose or finalization, and all three go through one
 * guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMapServiceCapabilities implements Closeable {
	static {
        // Class initialization runs this before any constructor, factory or native method of the
        // class, so the environment is set up first.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreMapServiceCapabilities() {
	}

	public static CoreMapServiceCapabilities createCoreMapServiceCapabilitiesFromHandle(long handle) {
		CoreMapServiceCapabilities mapServiceCapabilities = null;
		
		// A zero handle yields null rather than a wrapper around nothing.
		if (handle != 0) {
			mapServiceCapabilities = new CoreMapServiceCapabilities();
			if (mapServiceCapabilities.mHandle != 0) {
				nativeDestroy(mapServiceCapabilities.mHandle);
			}
			// The wrapper now owns this handle: disposing it later passes the same value to
			// nativeDestroy.
			mapServiceCapabilities.mHandle = handle;
		}
		
		return mapServiceCapabilities;
	}

	@Override
	public void close()
    {
        this.dispose();
    }

	public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable
    {
        try
        {
            // Exceptions are logged rather than rethrown, so super.finalize still runs.
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of " + CoreMapServiceCapabilities.class.getSimpleName() + ".\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

	public long getHandle() {
		return mHandle;
	}

	private void disposeInner()
    {
      // compareAndSet lets only the first of close, dispose or finalize destroy the handle; any
      // later call, from any thread, does nothing.
      if (mDisposed.compareAndSet(false, true))
      {
        if (getHandle() != 0)
          nativeDestroy(getHandle());
        mHandle = 0L;
      }

    }

	public static native void nativeDestroy(long handle);

	/**
	 * Whether the service supports the data capability.
	 */
	public boolean getSupportsData() {
		return nativeGetSupportsData(getHandle());
	}
				
	/**
	 * Whether the service supports the map capability.
	 */
	public boolean getSupportsMap() {
		return nativeGetSupportsMap(getHandle());
	}
				
	/**
	 * Whether the service supports the query capability.
	 */
	public boolean getSupportsQuery() {
		return nativeGetSupportsQuery(getHandle());
	}
				
	/**
	 * Whether a map service supports tilemap.
	 */
	public boolean getSupportsTilemap() {
		return nativeGetSupportsTilemap(getHandle());
	}
				
	/**
	 * Whether only a tile map service is supported from a map service.
	 */
	public boolean getSupportsTilesOnly() {
		return nativeGetSupportsTilesOnly(getHandle());
	}
				private native static boolean nativeGetSupportsData(long mHandle);
				
				private native static boolean nativeGetSupportsMap(long mHandle);
				
				private native static boolean nativeGetSupportsQuery(long mHandle);
				
				private native static boolean nativeGetSupportsTilemap(long mHandle);
				
				private native static boolean nativeGetSupportsTilesOnly(long mHandle);
			}
