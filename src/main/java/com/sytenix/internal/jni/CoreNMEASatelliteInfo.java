/*
 * Holds a native handle for one satellite entry and reads its azimuth, elevation, id, in-use flag
 * and system code through static native getters. Instances normally come from
 * createCoreNMEASatelliteInfoFromHandle, because the default constructor leaves the handle at 0.
 * The native object is destroyed once through dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEASatelliteInfo implements Closeable {

	static {
		// Runs when the class is initialised, which is before any of its static native methods can
		// be called.
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long mHandle = 0;

	/**
	 * The default constructor leaves mHandle at 0, so the destroy branch is skipped and the new
	 * instance simply adopts the handle. A handle of 0 returns null.
	 */
	public static CoreNMEASatelliteInfo createCoreNMEASatelliteInfoFromHandle(long handle) {
		if (handle != 0) {
			CoreNMEASatelliteInfo instance = new CoreNMEASatelliteInfo();

			if (instance.mHandle != 0) {
				nativeDestroy(instance.mHandle);
			}

			instance.mHandle = handle;
			return instance;
		} else {
			return null;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// compareAndSet limits destruction to the first of dispose, close or finalize. The handle
		// is then zeroed, so later getters pass 0 to native code.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreNMEASatelliteInfo.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public double getAzimuth() {
		return nativeGetAzimuth(getHandle());
	}

	public double getElevation() {
		return nativeGetElevation(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}

	public int getId() {
		return nativeGetId(getHandle());
	}

	public boolean getInUse() {
		return nativeGetInUse(getHandle());
	}

	public CoreNMEAGNSSSystem getSystem() {
		// Throws UnsupportedOperationException if native code returns a code that
		// CoreNMEAGNSSSystem does not list.
		return CoreNMEAGNSSSystem.fromValue(nativeGetSystem(getHandle()));
	}

	public static native void nativeDestroy(long handle);

	private static native double nativeGetAzimuth(long handle);

	private static native double nativeGetElevation(long handle);

	private static native int nativeGetId(long handle);

	private static native boolean nativeGetInUse(long handle);

	private static native int nativeGetSystem(long handle);
}
