package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;

/**
 * The public constructor creates no native object, so a directly constructed instance keeps
 * mHandle at 0 and disposing it does nothing. Real instances come from the factory and own their
 * handle.
 */
public class CoreLocationToScreenResult implements Closeable {
	static {
		ArcGISEnvironment.initialize();
	}
	// disposed state (false -> not disposed, true -> disposed)
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	// handle to the native proxy
	protected long mHandle;
	// creates a managed proxy from a native handle
	public static CoreLocationToScreenResult createCoreLocationToScreenResultFromHandle(long handle) {
		CoreLocationToScreenResult object = null;
		// A handle of 0 yields null.
		if (handle != 0) {
			object = new CoreLocationToScreenResult();
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}
			// The wrapper takes ownership; dispose, close or the finalizer destroys this handle
			// once.
			object.mHandle = handle;
		}
		return object;
	}
	// destroys a native LocationToScreenResult object
	public static native void nativeDestroy(long handle);
	// gets ScreenPoint
	private static native double[] nativeGetScreenPoint(long _handle);
	// gets Visibility
	private static native int nativeGetVisibility(long _handle);
	// constructor used when creating managed representation of object
	public CoreLocationToScreenResult() {
	}
	// handles the disposal of the native proxy
	private void disposeInner() {
		// compareAndSet lets disposal run exactly once across dispose, close and the finalizer.
		if (mDisposed.compareAndSet(false, true)) {
			// dispose of the handle if we have an owning handle.
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Later getters pass 0 to native code instead of a stale handle.
			mHandle = 0;
		}
   	}
	/**
		Dispose of this object's native resources
	*/
	public void dispose() {
		disposeInner();
	}
	@Override
	public void close() {
        dispose();
    }
	// finalizer to ensure that resources are cleaned up
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
        } catch(Exception ex) {
			// Exceptions are reported but not rethrown, and super.finalize still runs.
			System.err.println("Error - exception thrown in finalizer of CoreLocationToScreenResult.\n" + ex.getMessage());
			ex.printStackTrace();
        } finally {
			super.finalize();
		}
	}
	// get the handle
	public long getHandle() { 
		return mHandle;
	}
	/**
		Get method with changing type.
		The location's screen coordinates.
		
		@return ScreenPoint
	*/
	public double[] getScreenPoint() {
		// call the native method with the handle to 'this' object and retrieve the result
		return nativeGetScreenPoint(getHandle());
	}
	/**
		Get method with changing type.
		The location's visibility.
		
		@return Visibility
	*/
	public CoreSceneLocationVisibility getVisibility() {
		// call the native method with the handle to 'this' object and retrieve the result
		return CoreSceneLocationVisibility.fromValue(nativeGetVisibility(getHandle()));
	}
}
