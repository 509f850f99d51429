/*
 * Wraps a native layer view-state object behind a long handle and exposes its error and its status
 * code. Instances come only from a native handle through createCoreLayerViewStateFromHandle. The
 * handle is released once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerViewState implements Closeable {
	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		ArcGISEnvironment.initialize();
	}
    
	/**
	 * The implicit constructor leaves mHandle at 0, so nothing is destroyed before handle is
	 * adopted. A 0 handle yields null.
	 */
	static public CoreLayerViewState createCoreLayerViewStateFromHandle(long handle) {
		if (0 != handle) {
			CoreLayerViewState newObj = new CoreLayerViewState();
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
		// Only the first disposal call gets through, so nativeDestroy runs at most once.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getHandle()) {
				nativeDestroy(getHandle());
			}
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
			// Exceptions are printed and swallowed so that super.finalize always runs.
			disposeInner();
		} catch(Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLayerViewState.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public native static void nativeDestroy(long handle);

	// =============================================================================
	// ------------------------------ error Publics --------------------------------
	// =============================================================================
	private native static long nativeGetError(long handle);

	public CoreError getError() {
		final long errorCPtr = nativeGetError(getHandle());
		// A 0 error handle comes back as null, so callers must check for null before using the
		// error.
		return CoreError.createCoreErrorFromHandle(errorCPtr);
	}

	// =============================================================================
	// ----------------------------- status Publics --------------------------------
	// =============================================================================
	private native static int nativeGetStatus(long handle);

	public int getStatus() {
        // The status is returned as the raw native int and is not mapped to an enum here.
        return nativeGetStatus(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}
}
