/*
 * Wraps a native license-info object held as a long handle, which is created from a portal-info
 * string, parsed from JSON, or adopted from an existing handle. The wrapper owns the handle:
 * dispose, close and the finalizer all go through disposeInner, so it is destroyed at most once
 * and then zeroed. JSON output comes back from native code as UTF-8 bytes, and the unknown and
 * unsupported JSON parts come back as dictionary wrappers. The static block runs environment setup
 * when the class is initialized, before any of its static native methods can run.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLicenseInfo implements Closeable, CoreJSONSerializable {
	protected long mHandle;
	public long getHandle() {
		return mHandle;
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Returns null for a zero handle; otherwise the new wrapper takes the handle over and destroys
	 * it on disposal. The no-argument constructor leaves mHandle at 0, so the destroy branch is
	 * not taken here.
	 */
	public static CoreLicenseInfo createCoreLicenseInfoFromHandle(long handle) {
		CoreLicenseInfo result = null;

		if (handle != 0) {
			result = new CoreLicenseInfo();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}

		return result;
	}

	public CoreLicenseInfo() {}

	private void disposeInner() {
		// compareAndSet lets only the first caller through, so an explicit dispose followed by
		// finalization never destroys the handle twice.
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
			System.err.println("Error - exception thrown in finalizer of CoreLicenseInfo.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreLicenseInfo(String portalInfoString) {
		mHandle = nativeCreateWithPortalInfo(portalInfoString);
	}

	private static native long nativeCreateWithPortalInfo(String portalInfoString);

	static public native void nativeDestroy(long handle);

	public static CoreLicenseInfo fromJSON(String json) {
		// A zero handle from parsing gives null rather than an empty wrapper.
		return createCoreLicenseInfoFromHandle(nativeFromJSON(json));
	}

	private static native long nativeFromJSON(String json);

	@Override
	public String toJSON() {
		byte[] resultBytes = nativeToJSON(getHandle());
		// A null byte array from native code gives null, not an empty string.
		return (resultBytes != null) ? new String(resultBytes, StandardCharsets.UTF_8) : null;
	}

	private static native byte[] nativeToJSON(long handle);

	@Override
	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	private static native long nativeGetUnknownJSON(long handle);

	@Override
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	private static native long nativeGetUnsupportedJSON(long handle);

	static {
		ArcGISEnvironment.initialize();
	}
}
