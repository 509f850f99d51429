/*
 * Extends the job wrapper for vector tile export, reusing the superclass handle field and native
 * destroy call. Getters fetch paths as UTF-8 strings and wrap returned handles for the parameters,
 * portal item and result. The class adds one callback slot, a weak listener plus a native
 * registration token. Its dispose removes that registration, then always hands over to the
 * superclass dispose.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesJob extends CoreJob {

	private long mEnsurePortalItemHasRequestHandlerCallbackHandle;
	private WeakReference<CoreEnsurePortalItemHasRequestHandlerCallbackListener> mEnsurePortalItemHasRequestHandlerCallbackListener;
	/**
	 * A guard separate from the superclass's own state; it covers only this class's callback
	 * cleanup.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Private, so instances come only from the factory.
	 */
	private CoreExportVectorTilesJob() {
		// NOP
	}

	/**
	 * Returns null for handle 0; otherwise the job adopts the handle, and the superclass's native
	 * destroy is used for any handle the constructor left behind.
	 */
	public static CoreExportVectorTilesJob createCoreExportVectorTilesJobFromHandle(long handle) {
		CoreExportVectorTilesJob object = null;
		if (handle != 0) {
			object = new CoreExportVectorTilesJob();
			if (object.mHandle != 0) {
				CoreJob.nativeDestroy(object.mHandle);
			}

			object.mHandle = handle;
		}
		return object;
	}

	private void disposeCallbacks() {
		disposeEnsurePortalItemHasRequestHandlerCallback();
	}

	private void disposeEnsurePortalItemHasRequestHandlerCallback() {
		if (mEnsurePortalItemHasRequestHandlerCallbackHandle != 0) {
			nativeDestroyExportVectorTilesJobEnsurePortalItemHasRequestHandlerCallback(mHandle, mEnsurePortalItemHasRequestHandlerCallbackHandle);
			mEnsurePortalItemHasRequestHandlerCallbackHandle = 0;
			mEnsurePortalItemHasRequestHandlerCallbackListener = null;
		}
	}

	private void disposeInner() {

		if (mDisposed.compareAndSet(false, true)) {
			// Only the callback registration is released here; handle destruction is left to the
			// superclass.
			disposeCallbacks();
		}
	}

	private static native void nativeDestroyExportVectorTilesJobEnsurePortalItemHasRequestHandlerCallback(long handle, long cancellationToken);

	@Override
	public void dispose() {
		// Callback cleanup runs before the superclass dispose, and the finally block ensures the
		// superclass still runs if cleanup throws.
		try {
			disposeInner();
		} finally {
			super.dispose();
		}
	}

	@Override
	@SuppressWarnings("Finalize")
	public void finalize() throws Throwable {
		try {
			// Releases only the callback registration; errors are printed, and the superclass
			// finalizer runs in the finally block.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesJob.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native byte[] nativeGetItemResourceCachePath(long handle);

	public String getItemResourceCachePath() {
		// A null byte array from native yields null; otherwise the bytes are decoded as UTF-8.
		byte[] encodedString = nativeGetItemResourceCachePath(getHandle());
		if (encodedString != null) {
			return new String(encodedString, StandardCharsets.UTF_8);
		}
		return null;
	}

	private static native long nativeGetParameters(long handle);

	public CoreExportVectorTilesParameters getParameters() {
		return CoreExportVectorTilesParameters.createCoreExportVectorTilesParametersFromHandle(nativeGetParameters(getHandle()));
	}

	private static native long nativeGetPortalItem(long handle);

	public CorePortalItem getPortalItem() {
		return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
	}

	private static native long nativeGetResult(long handle);

	public CoreExportVectorTilesResult getResult() {
		return CoreExportVectorTilesResult.createCoreExportVectorTilesResultFromHandle(nativeGetResult(getHandle()));
	}

	private static native byte[] nativeGetVectorTileCachePath(long handle);

	public String getVectorTileCachePath() {
		byte[] encodedString = nativeGetVectorTileCachePath(getHandle());
		if (encodedString != null) {
			return new String(encodedString, StandardCharsets.UTF_8);
		}
		return null;
	}

	/**
	 * The event carries no data, so nothing needs releasing when no live listener exists.
	 */
	public void onEnsurePortalItemHasRequestHandler() {
		CoreEnsurePortalItemHasRequestHandlerCallbackListener listener = null;
		if (mEnsurePortalItemHasRequestHandlerCallbackListener != null) {
			listener = mEnsurePortalItemHasRequestHandlerCallbackListener.get();
		}

		if (listener != null) {
			listener.ensurePortalItemHasRequestHandler();
		}
	}

	private static native long nativeSetEnsurePortalItemHasRequestHandlerCallback(long handle, Object obj);

	public void setEnsurePortalItemHasRequestHandlerCallback(CoreEnsurePortalItemHasRequestHandlerCallbackListener listener) {
		// Replaces any existing registration; passing null just unregisters.
		disposeEnsurePortalItemHasRequestHandlerCallback();
		if (listener != null) {
			mEnsurePortalItemHasRequestHandlerCallbackListener = new WeakReference<>(listener);
			mEnsurePortalItemHasRequestHandlerCallbackHandle = nativeSetEnsurePortalItemHasRequestHandlerCallback(mHandle, this);
		}
	}
}
