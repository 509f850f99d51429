/*
 * Wraps a native line-of-sight analysis handle kept in CoreAnalysis, exposing its target
 * visibility plus a line width and two colors that are static and so shared by all instances. A
 * listener is registered by passing this object to native code, which returns a callback handle
 * and later calls onTargetVisibilityChanged with an integer code that is turned into an enum. The
 * listener is held only through a weak reference. Disposal releases the native callback first,
 * while mHandle still holds the analysis handle it was registered on, and only then runs
 * superclass disposal.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLineOfSight extends CoreAnalysis {
	/**
	 * Returns null for zero; otherwise the new wrapper adopts the handle.
	 */
	public static CoreLineOfSight createCoreLineOfSightFromHandle(long handle) {
		CoreLineOfSight result = null;

		if (handle != 0) {
			result = new CoreLineOfSight();
			if (result.mHandle != 0) {
				CoreAnalysis.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}

		return result;
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		// The flag limits callback release to one run even when dispose and the finalizer both get
		// here.
		if (mDisposed.compareAndSet(false, true)) {
			// Disposing listener
			disposeCallbacks();

		}
	}

	@Override
	public void dispose() {
			// The finally block makes superclass disposal run even if releasing the callback
			// throws.
			try {
				disposeInner();
			} finally {
				super.dispose();
			}
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreLineOfSight.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	// Properties

	public CoreLineOfSightTargetVisibility getTargetVisibility() {
		return CoreLineOfSightTargetVisibility.fromValue(nativeGetTargetVisibility(getHandle()));
	}

	private static native int nativeGetTargetVisibility(long handle);

	// Static properties

	static public float getLineWidth() {
		return nativeGetLineWidth();
	}

	static public void setLineWidth(float value) {
		nativeSetLineWidth(value);
	}

	private static native float nativeGetLineWidth();

	private static native void nativeSetLineWidth(float value);

	static public CoreColor getObstructedColor() {
		return CoreColor.createFromHandle(nativeGetObstructedColor());
	}

	static public void setObstructedColor(CoreColor value) {
		// A null color is sent as handle 0.
		nativeSetObstructedColor(value != null ? value.getHandle() : 0);
	}

	private static native long nativeGetObstructedColor();

	private static native void nativeSetObstructedColor(long value);

	static public CoreColor getVisibleColor() {
		return CoreColor.createFromHandle(nativeGetVisibleColor());
	}

	static public void setVisibleColor(CoreColor value) {
		nativeSetVisibleColor(value != null ? value.getHandle() : 0);
	}

	private static native long nativeGetVisibleColor();

	private static native void nativeSetVisibleColor(long value);

	// Callbacks

	private WeakReference<CoreTargetVisibilityChangedCallbackListener> mTargetVisibilityChangedCallbackListener;
	/**
	 * Zero means no native callback is registered; a nonzero value is what registration returned
	 * and is needed to release it.
	 */
	private long mTargetVisibilityChangedCallbackHandle;

	private void disposeCallbacks() {
		disposeTargetVisibilityChangedCallback();
	}

	public void onTargetVisibilityChanged(int targetVisibility) {
		// If the weak reference has been cleared because the listener was collected, the event is
		// dropped without error.
		CoreTargetVisibilityChangedCallbackListener targetVisibilityChangedCallbackListener = mTargetVisibilityChangedCallbackListener != null ? mTargetVisibilityChangedCallbackListener.get() : null;

		if (targetVisibilityChangedCallbackListener != null) {
			// fromValue throws UnsupportedOperationException for a code outside 0 to 2, which
			// would propagate into the native caller.
			targetVisibilityChangedCallbackListener.targetVisibilityChanged(CoreLineOfSightTargetVisibility.fromValue(targetVisibility));
		}
	}

	private void disposeTargetVisibilityChangedCallback() {
		// Both fields are reset after release, so a later set or dispose call skips the native
		// destroy.
		if (mTargetVisibilityChangedCallbackHandle != 0) {
			nativeDestroyLineOfSightTargetVisibilityChangedCallback(mHandle, mTargetVisibilityChangedCallbackHandle);

			mTargetVisibilityChangedCallbackHandle = 0;
			mTargetVisibilityChangedCallbackListener = null;
		}
	}

	public void setTargetVisibilityChangedCallback(CoreTargetVisibilityChangedCallbackListener listener) {
		// Any earlier registration is released first, so each instance has at most one native
		// callback; passing null only clears it.
		disposeTargetVisibilityChangedCallback();

		if (listener != null) {
			// Callers must keep their own strong reference to the listener, or events stop once it
			// is garbage collected.
			mTargetVisibilityChangedCallbackListener = new WeakReference<>(listener);

			mTargetVisibilityChangedCallbackHandle = nativeSetTargetVisibilityChangedCallback(mHandle, this);
		}
	}

	private static native void nativeDestroyLineOfSightTargetVisibilityChangedCallback(long handle, long callbackHandle);

	private static native long nativeSetTargetVisibilityChangedCallback(long handle, Object instance);

}
