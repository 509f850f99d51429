/*
 * Wraps a native level-of-detail object holding a level number, a resolution and a scale. It can
 * be created from those three values or adopted from a handle. Each getter reads its value back
 * from native code, and the handle is freed once by dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLevelOfDetail implements Closeable {
	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}
	
    /**
     * Creates no native object and leaves mHandle at 0 until createCoreLevelOfDetailFromHandle
     * stores a handle.
     */
    public CoreLevelOfDetail() {
	}

    public CoreLevelOfDetail(int level, double resolution, double scale) {
        // The three values are passed to native code without any check in Java.
        mHandle = nativeCreateWith(level, resolution, scale);
    }

    private native static long nativeCreateWith(int level, double resolution, double scale);
    
	/**
	 * The no-argument constructor leaves mHandle at 0, so nothing is destroyed before handle is
	 * adopted. A 0 handle returns null.
	 */
	static public CoreLevelOfDetail createCoreLevelOfDetailFromHandle(long handle) {
		if (0 != handle) {
			CoreLevelOfDetail newObj = new CoreLevelOfDetail();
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
		// Only the first disposal call passes, so nativeDestroy runs at most once.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
			// Cleared so that getHandle returns 0 after release.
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
			// Failures are printed rather than thrown, so super.finalize still runs.
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLevelOfDetail.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// ------------------------------- level Publics -----------------------------------
	// =============================================================================
	private native static int nativeGetLevel(long handle);

	public int getLevel() {
        // Read from native code on every call rather than cached in a Java field. The same holds
        // for the resolution and scale getters.
        return nativeGetLevel(getHandle());
	}

	// =============================================================================
	// ----------------------------- resolution Publics --------------------------------
	// =============================================================================
	private native static double nativeGetResolution(long handle);

	public double getResolution() {
        return nativeGetResolution(getHandle());
	}

	// =============================================================================
	// -------------------------------- scale Publics ----------------------------------
	// =============================================================================
	private native static double nativeGetScale(long handle);

	public double getScale() {
        return nativeGetScale(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}
}
