/*
 * Wraps a native object holding a source name, a source object position and a right-side flag,
 * each with a getter and setter that forward the handle to native code. A native object is created
 * as soon as an instance is constructed. Strings come back from native code as UTF-8 bytes and are
 * decoded here, and the native object is destroyed once through dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNetworkLocation implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * This initializer runs on every construction, including inside
	 * createCoreNetworkLocationFromHandle, so each new instance starts with its own native object.
	 */
	protected long mHandle = nativeCreate();

	/**
	 * The native object made by the field initializer is destroyed before the given handle is
	 * adopted, so the wrapper owns only that handle. A handle of 0 returns null and creates
	 * nothing.
	 */
	public static CoreNetworkLocation createCoreNetworkLocationFromHandle(long handle) {
		if (handle != 0) {
			CoreNetworkLocation instance = new CoreNetworkLocation();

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
		// Only the first caller destroys the native object, and zeroing mHandle keeps any later
		// call from reusing a destroyed handle.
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
			System.err.println("Error - exception thrown in finalizer of CoreNetworkLocation.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getHandle() {
		return mHandle;
	}

	public boolean getOnRightSideOfSource() {
		return nativeGetOnRightSideOfSource(getHandle());
	}

	public String getSourceName() {
		// Native code returns UTF-8 bytes. A null array stays null rather than becoming an empty
		// string.
		byte[] result = nativeGetSourceName(getHandle());
		return result != null ? new String(result, StandardCharsets.UTF_8) : null;
	}

	public CoreSourceObjectPosition getSourceObjectPosition() {
		return CoreSourceObjectPosition.createCoreSourceObjectPositionFromHandle(nativeGetSourceObjectPosition(getHandle()));
	}

	public void setOnRightSideOfSource(boolean onRightSideOfSource) {
		nativeSetOnRightSideOfSource(getHandle(), onRightSideOfSource);
	}

	public void setSourceName(String sourceName) {
		nativeSetSourceName(getHandle(), sourceName);
	}

	public void setSourceObjectPosition(CoreSourceObjectPosition sourceObjectPosition) {
		// A null position is passed as handle 0L.
		nativeSetSourceObjectPosition(getHandle(), (sourceObjectPosition != null) ? sourceObjectPosition.getHandle() : 0L);
	}

	private static native long nativeCreate();

	public static native void nativeDestroy(long handle);

	private static native boolean nativeGetOnRightSideOfSource(long handle);

	private static native byte[] nativeGetSourceName(long handle);

	private static native long nativeGetSourceObjectPosition(long handle);

	private static native void nativeSetOnRightSideOfSource(long handle, boolean onRightSideOfSource);

	private static native void nativeSetSourceName(long handle, String sourceName);

	private static native void nativeSetSourceObjectPosition(long handle, long sourceObjectPosition_Handle);
}
