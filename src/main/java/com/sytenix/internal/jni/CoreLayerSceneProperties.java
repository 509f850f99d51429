/*
 * Wraps a native scene-properties object that is held as a long handle, covering altitude offset,
 * altitude unit and surface placement. The object is created through a native call, or adopted
 * from an existing handle, and is released once through dispose, close or the finalizer. Each
 * getter and setter passes the current handle to a static native method. Linear units cross as
 * handles, and surface placement crosses as the int from CoreSurfacePlacement. After disposal the
 * handle is 0, and any later call passes 0 to the native side.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerSceneProperties implements Closeable {
	protected long mHandle;
	/**
	 * Guards the release so that nativeDestroy runs at most once, even if close and the finalizer
	 * run on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs once when the class loads, before any constructor or native method of this class
		// can be used.
		ArcGISEnvironment.initialize();
	}
	
	public CoreLayerSceneProperties() {
		mHandle = nativeCreate();
	}
	
	public CoreLayerSceneProperties(CoreSurfacePlacement surfacePlacement) {
		// A null surfacePlacement throws NullPointerException here, before any native object is
		// made.
		mHandle = nativeCreateWithSurfacePlacement(surfacePlacement.getValue());
	}
	
	private native static long nativeCreate();
	private native static long nativeCreateWithSurfacePlacement(int surfacePlacement);
		
	/**
	 * Adopts a handle produced by native code. The no-argument constructor has already created its
	 * own native object, so that object is destroyed before its handle is replaced. A 0 handle
	 * yields null instead of a wrapper.
	 */
	static public CoreLayerSceneProperties createCoreLayerScenePropertiesFromHandle(long handle) {
		if (0 != handle) {
			CoreLayerSceneProperties newObj = new CoreLayerSceneProperties();
			if (0 != newObj.mHandle) {
				nativeDestroy(newObj.mHandle);
			}
			newObj.mHandle = handle;
			return newObj;
		} else {
			return null;
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle makes getHandle return 0 from now on, so no later path can
			// destroy the same native pointer again.
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void close() {
		dispose();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// An Exception from the release is printed rather than thrown, so super.finalize still
			// runs in the finally block.
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLayerSceneProperties.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// ------------------------ altitudeOffset Publics -----------------------------
	// =============================================================================
	private native static double nativeGetAltitudeOffset(long handle);

	public double getAltitudeOffset() {
        return nativeGetAltitudeOffset(getHandle());
	}

	private native static void nativeSetAltitudeOffset(long handle, double _value);

	public void setAltitudeOffset(double value) {
        nativeSetAltitudeOffset(getHandle(), value);
	}

	// =============================================================================
	// ------------------------ altitudeUnit Publics -------------------------------
	// =============================================================================
	private native static long nativeGetAltitudeUnit(long handle);

	public CoreLinearUnit getAltitudeUnit() {
		final long altitudeUnitCPtr = nativeGetAltitudeUnit(getHandle());
		// Each call wraps the returned handle in a fresh CoreLinearUnit, and a 0 handle comes back
		// as null.
		return CoreLinearUnit.createCoreLinearUnitFromHandle(altitudeUnitCPtr);
	}

	private native static void nativeSetAltitudeUnit(long handle, long _altitudeUnitCPtr);

	public void setAltitudeUnit(CoreLinearUnit value) {
		// A null unit is sent to native code as handle 0.
		long altitudeUnitHandle = 0;
		if (null != value) {
			altitudeUnitHandle = value.getHandle();
		}
        nativeSetAltitudeUnit(getHandle(), altitudeUnitHandle);
	}

	// =============================================================================
	// -------------------- surfacePlacement Publics -------------------------------
	// =============================================================================
	private native static int nativeGetSurfacePlacement(long handle);

	public CoreSurfacePlacement getSurfacePlacement() {
        return CoreSurfacePlacement.fromValue(nativeGetSurfacePlacement(getHandle()));
	}

	private native static void nativeSetSurfacePlacement(long handle, int _value);

	public void setSurfacePlacement(CoreSurfacePlacement value) {
        // value must not be null, because getValue is called on it before the native call.
        nativeSetSurfacePlacement(getHandle(), value.getValue());
	}

	public long getHandle() {
		return mHandle;
	}
}
