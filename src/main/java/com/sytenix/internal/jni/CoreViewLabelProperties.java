/*
 * Holds labeling and animation flags in a native object reached through mHandle; the getters and
 * setters pass straight through to native calls. The constructors allocate that object, either
 * with defaults or with both flags given, while createCoreViewLabelPropertiesFromHandle adopts an
 * existing handle instead. close, dispose and finalize share one guarded release, so the handle is
 * destroyed at most once and mHandle is 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewLabelProperties implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreViewLabelProperties createCoreViewLabelPropertiesFromHandle(
			long handle) {
		// Here the no-arg constructor calls nativeCreate, so the freshly allocated handle is
		// destroyed before the supplied one is adopted. A zero handle returns null instead.
		CoreViewLabelProperties ret = (handle != 0 ? new CoreViewLabelProperties()
				: null);
		if (ret != null) {
			if (ret.mHandle != 0)
				CoreViewLabelProperties.nativeDestroy(ret.mHandle);

			ret.mHandle = handle;
		}

		return ret;
	}

	@Override
	public void close() {
		dispose();
	}

	private void disposeInner() {
		// compareAndSet lets only the first caller reach nativeDestroy; later calls from close or
		// the finalizer do nothing.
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
		// Exceptions from disposal are printed rather than rethrown, so super.finalize still runs
		// in the finally block.
		try {
			disposeInner();
		} catch (Exception e) {

			System.err
					.println("Error - exception thrown in finalizer of CoreViewLabelProperties.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeCreate();

	public static native void nativeDestroy(long handle);

	public long getHandle() {
		return mHandle;
	}

	public CoreViewLabelProperties() {
		mHandle = nativeCreate();
	}

	public boolean getIsAnimationEnabled() {
		return nativeGetIsAnimationEnabled(getHandle());
	}

	public boolean getIsLabelingEnabled() {
		return nativeGetIsLabelingEnabled(getHandle());
	}

	public void setIsAnimationEnabled(boolean value) {
		nativeSetIsAnimationEnabled(getHandle(), value);
	}

	public void setIsLabelingEnabled(boolean value) {
		nativeSetIsLabelingEnabled(getHandle(), value);
	}

	private static native boolean nativeGetIsAnimationEnabled(
			long handle);

	private static native boolean nativeGetIsLabelingEnabled(
			long handle);

	private static native void nativeSetIsAnimationEnabled(
			long handle, boolean value);

	private static native void nativeSetIsLabelingEnabled(
			long handle, boolean value);

	private static native long nativeCreateWithParameters(
			boolean isLabelingEnabled, boolean isAnimationEnabled);

	public CoreViewLabelProperties(boolean isLabelingEnabled,
			boolean isAnimationEnabled) {
		// Passes both flags in one native create call instead of creating with defaults and then
		// calling the two setters.
		mHandle = nativeCreateWithParameters(isLabelingEnabled,
				isAnimationEnabled);
	}
}
