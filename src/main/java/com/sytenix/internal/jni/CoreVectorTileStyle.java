/*
 * Wraps a native vector tile style object reached through mHandle and returns its source URI and
 * version as Java strings. createCoreVectorTileStyleFromHandle builds a wrapper around an existing
 * handle. close, dispose and the finalizer all go through disposeInner, which frees the native
 * object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileStyle implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	/**
	 * Guards disposal so that nativeDestroy runs at most once, even when close, dispose and the
	 * finalizer repeat or race.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreVectorTileStyle createCoreVectorTileStyleFromHandle(
			long handle) {
		// A zero handle yields null rather than an empty wrapper. The implicit constructor leaves
		// mHandle at 0, so the destroy check below never fires here.
		CoreVectorTileStyle ret = (handle != 0 ? new CoreVectorTileStyle()
				: null);
		if (ret != null) {
			if (ret.mHandle != 0)
				CoreVectorTileStyle.nativeDestroy(ret.mHandle);

			ret.mHandle = handle;
		}

		return ret;
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// compareAndSet lets only the first caller destroy the handle; zeroing it afterwards makes
		// later getters pass 0 to native code.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());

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

			System.err
					.println("Error - exception thrown in finalizer of CoreVectorTileStyle.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static native void nativeDestroy(long handle);

	public long getHandle() {
		return mHandle;
	}

	public String getSourceURI() {
		byte[] __ret = nativeGetSourceURI(getHandle());
		// The native side returns UTF-8 bytes, which are decoded here; null passes through as
		// null.
		return (__ret != null ? new String(__ret, StandardCharsets.UTF_8)
				: null);

	}

	public String getVersion() {
		byte[] __ret = nativeGetVersion(getHandle());
		return (__ret != null ? new String(__ret, StandardCharsets.UTF_8)
				: null);

	}

	private static native byte[] nativeGetSourceURI(long handle);

	private static native byte[] nativeGetVersion(long handle);
}
