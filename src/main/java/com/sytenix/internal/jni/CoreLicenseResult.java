/*
 * Owns a native license-result handle and exposes its license status as an enum and its extension
 * statuses as a dictionary wrapper. createCoreLicenseResultFromHandle returns null for a zero
 * handle and otherwise adopts it. Dispose, close and the finalizer share one atomic flag, so the
 * handle is destroyed at most once and then set to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLicenseResult implements Closeable {
	protected long mHandle;
	public long getHandle() {
		return mHandle;
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreLicenseResult createCoreLicenseResultFromHandle(long handle) {
		CoreLicenseResult result = null;

		if (handle != 0) {
			result = new CoreLicenseResult();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}

		return result;
	}

	private void disposeInner() {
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
	public void close() {
		dispose();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreLicenseResult.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	static public native void nativeDestroy(long handle);

	public CoreDictionary getExtensionsStatus() {
		// Gives null when native code returns a zero dictionary handle.
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetExtensionsStatus(getHandle()));
	}

	private static native long nativeGetExtensionsStatus(long handle);

	public CoreLicenseStatus getLicenseStatus() {
		// Throws UnsupportedOperationException if native code returns a status code outside 0 to
		// 3.
		return CoreLicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
	}

	private static native int nativeGetLicenseStatus(long handle);

	static {
		ArcGISEnvironment.initialize();
	}
}
