/*
 * Wraps a native export task created from a URL. It exposes the load cycle (load, retry, cancel,
 * status, error), the API key and URL, and operations that return native-backed objects: default
 * parameters, a size estimate job and an export job. Three callback slots each pair a weak
 * listener reference with a native registration handle. Native code calls the public on* methods
 * on this object, which look up the listener and forward the event. Disposal removes the
 * registrations before destroying the task handle, because each registration's destroy call passes
 * mHandle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheTask implements Closeable, CoreAPIKeyResource, CoreLoadable, CoreRemoteResource {

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Handle of the native task; stays 0 after the no-arg constructor until the factory assigns
	 * one.
	 */
	protected long mHandle;
	/**
	 * Registration token returned by the native set call, 0 when nothing is registered; passed
	 * back to the native destroy call.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Weak so the registration does not keep the listener reachable; once it is collected, events
	 * for this slot are dropped.
	 */
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Allocates nothing and leaves the handle at 0; the factory relies on this before adopting an
	 * existing handle.
	 */
	public CoreExportTileCacheTask() {
		// NOP
	}

	public CoreExportTileCacheTask(String url) {
		mHandle = nativeCreateWithURL(url);
	}

	/**
	 * Returns null for handle 0; otherwise the new wrapper adopts the handle and destroys it on
	 * disposal.
	 */
	public static CoreExportTileCacheTask createCoreExportTileCacheTaskFromHandle(long handle) {
		CoreExportTileCacheTask object = null;
		if (handle != 0) {
			object = new CoreExportTileCacheTask();
			if (object.mHandle != 0) {
				nativeDestroy(object.mHandle);
			}

			object.mHandle = handle;
		}
		return object;
	}

	private void disposeCallbacks() {
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	/**
	 * Acts only while a registration exists, and clears both fields, so repeated calls are
	 * harmless.
	 */
	private void disposeDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyExportTileCacheTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void disposeInner() {

		// Callbacks go first because their native destroy calls take mHandle, which is zeroed just
		// below.
		if (mDisposed.compareAndSet(false, true)) {
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	private void disposeLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyExportTileCacheTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native void nativeCancelLoad(long handle);

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	private static native long nativeCreateDefaultExportTileCacheParametersAsync(long handle, long areaOfInterestHandle, double compressionQuality, double scale);

	public CoreTask createDefaultExportTileCacheParametersAsync(CoreGeometry areaOfInterest, double compressionQuality, double scale) {
		// A null area of interest is sent as handle 0; compression quality and scale pass through
		// unchanged.
		return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultExportTileCacheParametersAsync(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0, compressionQuality, scale));
	}

	private static native long nativeCreateWithURL(String url);

	@Override
	public void close() {
		dispose();
	}

	public static native void nativeDestroy(long handle);

	private static native void nativeDestroyExportTileCacheTaskDoneLoadingCallback(long handle, long cancellationToken);

	private static native void nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(long handle, long cancellationToken);

	private static native void nativeDestroyExportTileCacheTaskRequestRequiredCallback(long handle, long cancellationToken);

	public void dispose() {
		disposeInner();
	}

	private static native long nativeEstimateTileCacheSize(long handle, long exportTileCacheParametersHandle);

	public CoreEstimateTileCacheSizeJob estimateTileCacheSize(CoreExportTileCacheParameters exportTileCacheParameters) {
		// Null parameters are sent as handle 0; the returned job wraps the native handle.
		return CoreEstimateTileCacheSizeJob.createCoreEstimateTileCacheSizeJobFromHandle(nativeEstimateTileCacheSize(getHandle(), exportTileCacheParameters != null ? exportTileCacheParameters.getHandle() : 0));
	}

	private static native long nativeExportTileCache(long handle, long exportTileCacheParametersHandle, String downloadFileName);

	public CoreExportTileCacheJob exportTileCache(CoreExportTileCacheParameters exportTileCacheParameters, String downloadFileName) {
		// Null parameters become handle 0; the file name is passed as a Java string.
		return CoreExportTileCacheJob.createCoreExportTileCacheJobFromHandle(nativeExportTileCache(getHandle(), exportTileCacheParameters != null ? exportTileCacheParameters.getHandle() : 0, downloadFileName));
	}

	@Override
	@SuppressWarnings("Finalize")
	public void finalize() throws Throwable {
		try {
			// Releases callbacks and the handle if dispose was never called; errors are printed,
			// and the superclass finalizer always runs.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheTask.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native byte[] nativeGetAPIKey(long handle);

	@Override
	public String getAPIKey() {
		// Native returns UTF-8 bytes; a null array yields null rather than an empty string.
		byte[] encodedString = nativeGetAPIKey(getHandle());
		if (encodedString != null) {
			return new String(encodedString, StandardCharsets.UTF_8);
		}
		return null;
	}

	public long getHandle() {
		return mHandle;
	}

	private static native long nativeGetLoadError(long handle);

	@Override
	public CoreError getLoadError() {
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
	}

	private static native int nativeGetLoadStatus(long handle);

	@Override
	public CoreLoadStatus getLoadStatus() {
		// Converts the native integer status to the enum through fromValue.
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}

	private static native long nativeGetMapServiceInfo(long handle);

	public CoreArcGISMapServiceInfo getMapServiceInfo() {
		return CoreArcGISMapServiceInfo.createCoreArcGISMapServiceInfoFromHandle(nativeGetMapServiceInfo(getHandle()));
	}

	private static native byte[] nativeGetURL(long handle);

	public String getURL() {
		byte[] encodedString = nativeGetURL(getHandle());
		if (encodedString != null) {
			return new String(encodedString, StandardCharsets.UTF_8);
		}
		return null;
	}

	private static native void nativeLoad(long handle);

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	public void onDoneLoading(long errorHandle) {
		CoreDoneLoadingCallbackListener listener = null;
		// The error handle is wrapped before the listener lookup. A live listener receives the
		// wrapper and it is not disposed here; otherwise the wrapper is disposed so the native
		// error is released.
		CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
		if (mDoneLoadingCallbackListener != null) {
			listener = mDoneLoadingCallbackListener.get();
		}

		if (listener != null) {
			listener.doneLoading(error);
		} else if (error != null) {
			error.dispose();
		}
	}

	public void onLoadStatusChanged(int loadStatus) {
		CoreLoadStatusChangedCallbackListener listener = null;
		if (mLoadStatusChangedCallbackListener != null) {
			listener = mLoadStatusChangedCallbackListener.get();
		}

		if (listener != null) {
			// The raw status integer is converted to the enum; with no live listener the event is
			// ignored.
			listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
		}
	}

	public void onRequestRequired(long requestHandle) {
		CoreRequestRequiredCallbackListener listener = null;
		// Same ownership rule as onDoneLoading: the request goes to a live listener, or is
		// disposed when none exists.
		CoreRequest request = CoreRequest.createFromHandle(requestHandle);
		if (mRequestRequiredCallbackListener != null) {
			listener = mRequestRequiredCallbackListener.get();
		}

		if (listener != null) {
			listener.requestRequired(request);
		} else if (request != null) {
			request.dispose();
		}
	}

	private static native void nativeRetryLoad(long handle);

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	private static native void nativeSetAPIKey(long handle, String apiKey);

	@Override
	public void setAPIKey(String apiKey) {
		// Passed as a Java string, while getAPIKey decodes native UTF-8 bytes.
		nativeSetAPIKey(getHandle(), apiKey);
	}

	private static native long nativeSetDoneLoadingCallback(long handle, Object obj);

	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
		// Drops any earlier registration first, so each slot holds at most one; a null listener
		// just unregisters.
		disposeDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(listener);
			// Registers this object rather than the listener, so native calls come back through
			// onDoneLoading, which dereferences the weak reference.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object obj);

	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
		// Same replace-then-register pattern as the done-loading slot.
		disposeLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}

	private static native long nativeSetRequestRequiredCallback(long handle, Object obj);

	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
		// Same replace-then-register pattern; request events are delivered through
		// onRequestRequired.
		disposeRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}
}
