/*
 * Wraps a native voice guidance object that exposes only getters: its text, decoded from UTF-8
 * bytes, and its type, mapped through CoreVoiceGuidanceType. createCoreVoiceGuidanceFromHandle
 * adopts a handle to build a wrapper. close, dispose and the finalizer all route to disposeInner,
 * which destroys the handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVoiceGuidance implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreVoiceGuidance createCoreVoiceGuidanceFromHandle(
			long handle) {
		// A zero handle gives null. The implicit constructor leaves mHandle at 0, so nothing is
		// destroyed before adoption.
		CoreVoiceGuidance ret = (handle != 0 ? new CoreVoiceGuidance() : null);
		if (ret != null) {
			if (ret.mHandle != 0)
				CoreVoiceGuidance.nativeDestroy(ret.mHandle);

			ret.mHandle = handle;
		}

		return ret;
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// The atomic flag lets only one caller destroy the handle, whether the call comes from
		// close or from finalization.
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
					.println("Error - exception thrown in finalizer of CoreVoiceGuidance.\n"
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

	public String getText() {
		byte[] __ret = nativeGetText(getHandle());
		return (__ret != null ? new String(__ret, StandardCharsets.UTF_8)
				: null);

	}

	public CoreVoiceGuidanceType getType() {
		// An unlisted native code makes fromValue throw UnsupportedOperationException.
		return CoreVoiceGuidanceType.fromValue(nativeGetType(getHandle()));
	}

	private static native byte[] nativeGetText(long handle);

	private static native int nativeGetType(long handle);
}
