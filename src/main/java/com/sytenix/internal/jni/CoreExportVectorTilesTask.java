/*
 * Wraps a native export-vector-tiles task handle. The constructors, or
 * createCoreExportVectorTilesTaskFromHandle, obtain the handle. Every getter, load call and export
 * call then passes it to a static native method and wraps any returned handle in its Core type.
 * Four callback slots each pair a weak reference to a Java listener with a native registration
 * handle: the set method replaces the registration, and the matching on method forwards an event
 * to the listener if it is still reachable. dispose, close and finalize share one once-only
 * teardown that releases every callback registration before destroying the task handle, after
 * which the handle reads 0.
 */
package com.sytenix.internal.jni;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesTask implements Closeable, CoreAPIKeyResource, CoreLoadable, CoreRemoteResource
{
	/**
	 * Held weakly, so the caller must keep its own strong reference to the listener; once the
	 * listener is collected, events are dropped, and the done-loading error is disposed instead.
	 */
	private				WeakReference<CoreDoneLoadingCallbackListener> 					mDoneLoadingCallbackListener;
	/**
	 * Native registration handle for the done-loading callback; 0 means none is registered, which
	 * is what disposeDoneLoadingCallback checks before releasing it. The other three listener and
	 * handle pairs follow the same rule.
	 */
	private				long 															mDoneLoadingCallbackHandle;
	private				WeakReference<CoreEnsurePortalItemHasRequestHandlerCallbackListener> 					mEnsurePortalItemHasRequestHandlerCallbackListener;
	private				long 															mEnsurePortalItemHasRequestHandlerCallbackHandle;
	private				WeakReference<CoreLoadStatusChangedCallbackListener> 					mLoadStatusChangedCallbackListener;
	private				long 															mLoadStatusChangedCallbackHandle;
	private				WeakReference<CoreRequestRequiredCallbackListener> 					mRequestRequiredCallbackListener;
	private				long 															mRequestRequiredCallbackHandle;
	/**
	 * Flipped once by disposeInner, so teardown runs a single time even when dispose, close and
	 * finalize all reach it.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Native task handle: 0 after the no-arg constructor and after disposal, otherwise set by a
	 * creating constructor or adopted from a caller.
	 */
	protected long mHandle;

	static
	{
		// Class initialization runs this before any constructor or static native method of the
		// class can be used.
		com.sytenix.ArcGISEnvironment.initialize();
	}

	public CoreExportVectorTilesTask(CorePortalItem portalItem)
	{
		// A null portal item is passed to native code as handle 0.
		mHandle = nativeCreateWithPortalItem((portalItem != null ? portalItem.getHandle() : 0));
	}

	public CoreExportVectorTilesTask(String url)
	{
		mHandle = nativeCreateWithURL(url);
	}

	/**
	 * Leaves mHandle at 0; createCoreExportVectorTilesTaskFromHandle builds its empty wrapper with
	 * this and then fills in the handle.
	 */
	public CoreExportVectorTilesTask()
	{

	}

	/**
	 * Adopts an existing native handle, so this wrapper's dispose or finalize destroys it; handle
	 * 0 yields null rather than a wrapper with no native object.
	 */
	public static CoreExportVectorTilesTask createCoreExportVectorTilesTaskFromHandle(long handle)
	{
		CoreExportVectorTilesTask result = null;
		if (handle != 0) {
			result = new CoreExportVectorTilesTask();
			// The no-arg constructor leaves mHandle at 0, so this destroy runs only if that
			// constructor ever allocates a handle, keeping it from leaking when the adopted handle
			// overwrites it.
			if (result.mHandle != 0) {
				CoreExportVectorTilesTask.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	private static native long nativeCreateWithPortalItem(long portalItemHandle);

	private static native long nativeCreateWithURL(String jarg1);

	/**
	 * The error wrapper passes to the listener, which then owns it; with no reachable listener the
	 * error is disposed here so its native object is not left behind.
	 */
	public void onDoneLoading(long doneLoadingErrorHandle)
	{
		CoreError doneLoadingError = CoreError.createCoreErrorFromHandle(doneLoadingErrorHandle);
		CoreDoneLoadingCallbackListener listener =
			(this.mDoneLoadingCallbackListener != null ? this.mDoneLoadingCallbackListener.get() : null);
		if (listener != null) {
			listener.doneLoading(doneLoadingError);
		} else if (doneLoadingError != null) {
			doneLoadingError.dispose();
		}
	}

	private static native long nativeSetDoneLoadingCallback(long exportVectorTilesTaskHandle, Object listener);

	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener)
	{
		// Releases any earlier registration first, so calling again replaces the listener and
		// passing null just clears it.
		disposeDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(listener);
			// Registers this wrapper, not the listener, with the native task; the listener is
			// found later through the weak reference in onDoneLoading.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}

	private static native void nativeDestroyExportVectorTilesTaskDoneLoadingCallback(long exportVectorTilesTaskHandle,
		long exportVectorTilesTaskDoneLoadingCallbackHandle);

	/**
	 * Must run while mHandle is still valid, since the native release also takes the task handle;
	 * disposeInner therefore calls it before nativeDestroy.
	 */
	private void disposeDoneLoadingCallback()
	{
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyExportVectorTilesTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	/**
	 * This event carries no payload, so nothing needs disposing when the listener is gone.
	 */
	public void onEnsurePortalItemHasRequestHandler()
	{
		CoreEnsurePortalItemHasRequestHandlerCallbackListener listener =
			(this.mEnsurePortalItemHasRequestHandlerCallbackListener != null ?
			 this.mEnsurePortalItemHasRequestHandlerCallbackListener.get() :
			 null);
		if (listener != null) {
			listener.ensurePortalItemHasRequestHandler();
		}
	}

	private static native long nativeSetEnsurePortalItemHasRequestHandlerCallback(long exportVectorTilesTaskHandle,
		Object listener);

	public void setEnsurePortalItemHasRequestHandlerCallback(CoreEnsurePortalItemHasRequestHandlerCallbackListener
															 listener)
	{
		disposeEnsurePortalItemHasRequestHandlerCallback();
		if (listener != null) {
			mEnsurePortalItemHasRequestHandlerCallbackListener = new WeakReference<>(listener);
			mEnsurePortalItemHasRequestHandlerCallbackHandle = nativeSetEnsurePortalItemHasRequestHandlerCallback(
				mHandle, this);
		}
	}

	private static native void nativeDestroyExportVectorTilesTaskEnsurePortalItemHasRequestHandlerCallback(
		long exportVectorTilesTaskHandle, long exportVectorTilesTaskEnsurePortalItemHasRequestHandlerCallbackHandle);

	private void disposeEnsurePortalItemHasRequestHandlerCallback()
	{
		if (mEnsurePortalItemHasRequestHandlerCallbackHandle != 0) {
			nativeDestroyExportVectorTilesTaskEnsurePortalItemHasRequestHandlerCallback(mHandle,
				mEnsurePortalItemHasRequestHandlerCallbackHandle);
			mEnsurePortalItemHasRequestHandlerCallbackHandle = 0;
			mEnsurePortalItemHasRequestHandlerCallbackListener = null;
		}
	}

	public void onLoadStatusChanged(int loadStatus)
	{
		CoreLoadStatusChangedCallbackListener listener = (this.mLoadStatusChangedCallbackListener != null ?
																						 this.mLoadStatusChangedCallbackListener.get() :
																						 null);
		if (listener != null) {
			// The raw int is mapped through CoreLoadStatus.fromValue before the listener sees it.
			listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
		}
	}

	private static native long nativeSetLoadStatusChangedCallback(long exportVectorTilesTaskHandle, Object listener);

	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener)
	{
		disposeLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}

	private static native void nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(long exportVectorTilesTaskHandle,
		long exportVectorTilesTaskLoadStatusChangedCallbackHandle);

	private void disposeLoadStatusChangedCallback()
	{
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	/**
	 * As in onDoneLoading, the request wrapper passes to the listener; an unclaimed request is
	 * disposed here.
	 */
	public void onRequestRequired(long requestHandle)
	{
		CoreRequest request = CoreRequest.createFromHandle(requestHandle);
		CoreRequestRequiredCallbackListener listener =
			(this.mRequestRequiredCallbackListener != null ? this.mRequestRequiredCallbackListener.get() : null);
		if (listener != null) {
			listener.requestRequired(request);
		} else if (request != null) {
			request.dispose();
		}
	}

	private static native long nativeSetRequestRequiredCallback(long exportVectorTilesTaskHandle, Object listener);

	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener)
	{
		disposeRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}

	private static native void nativeDestroyExportVectorTilesTaskRequestRequiredCallback(long exportVectorTilesTaskHandle,
		long exportVectorTilesTaskRequestRequiredCallbackHandle);

	private void disposeRequestRequiredCallback()
	{
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyExportVectorTilesTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native void nativeSetAPIKey(long exportVectorTilesTaskHandle, String apiKey);

	@Override
	public void setAPIKey(String apiKey)
	{
		nativeSetAPIKey(getHandle(), apiKey);
	}

	private static native byte[] nativeGetAPIKey(long exportVectorTilesTaskHandle);

	@Override
	public String getAPIKey()
	{
		// Native strings arrive as UTF-8 bytes; a null array maps to null rather than an empty
		// string.
		byte[] _retval = nativeGetAPIKey(getHandle());
		return (_retval != null ? new String(_retval, StandardCharsets.UTF_8) : null);
	}

	private static native byte[] nativeGetURL(long exportVectorTilesTaskHandle);

	public String getURL()
	{
		byte[] _retval = nativeGetURL(getHandle());
		return (_retval != null ? new String(_retval, StandardCharsets.UTF_8) : null);
	}

	private static native boolean nativeGetHasStyleResources(long exportVectorTilesTaskHandle);

	public boolean getHasStyleResources()
	{
		boolean _retval = nativeGetHasStyleResources(getHandle());
		return _retval;
	}

	private static native long nativeGetPortalItem(long exportVectorTilesTaskHandle);

	public CorePortalItem getPortalItem()
	{
		long _retval = nativeGetPortalItem(getHandle());
		return CorePortalItem.createCorePortalItemFromHandle(_retval);
	}

	private static native long nativeGetVectorTileSourceInfo(long exportVectorTilesTaskHandle);

	public CoreVectorTileSourceInfo getVectorTileSourceInfo()
	{
		long _retval = nativeGetVectorTileSourceInfo(getHandle());
		return CoreVectorTileSourceInfo.createCoreVectorTileSourceInfoFromHandle(_retval);
	}

	private static native void nativeLoad(long exportVectorTilesTaskHandle);

	@Override
	public void load()
	{
		nativeLoad(getHandle());
	}

	private static native void nativeCancelLoad(long exportVectorTilesTaskHandle);

	@Override
	public void cancelLoad()
	{
		nativeCancelLoad(getHandle());
	}

	private static native int nativeGetLoadStatus(long exportVectorTilesTaskHandle);

	@Override
	public CoreLoadStatus getLoadStatus()
	{
		int _retval = nativeGetLoadStatus(getHandle());
		return CoreLoadStatus.fromValue(_retval);
	}

	private static native void nativeRetryLoad(long exportVectorTilesTaskHandle);

	@Override
	public void retryLoad()
	{
		nativeRetryLoad(getHandle());
	}

	private static native long nativeGetLoadError(long exportVectorTilesTaskHandle);

	@Override
	public CoreError getLoadError()
	{
		long _retval = nativeGetLoadError(getHandle());
		return CoreError.createCoreErrorFromHandle(_retval);
	}

	private static native long nativeCreateDefaultExportVectorTilesParametersAsync(long exportVectorTilesTaskHandle,
		long areaHandle, double maxScale);

	public CoreTask createDefaultExportVectorTilesParametersAsync(CoreGeometry area, double maxScale)
	{
		// A null area is sent as handle 0; the result is a CoreTask wrapping the native
		// asynchronous operation, not the parameters themselves.
		long _retval =
			nativeCreateDefaultExportVectorTilesParametersAsync(getHandle(), (area != null ? area.getHandle() : 0),
																maxScale);
		return CoreTask.createCoreTaskFromHandle(_retval);
	}

	private static native long nativeExportVectorTiles(long exportVectorTilesTaskHandle,
		long parametersHandle, String downloadPath);

	public CoreExportVectorTilesJob exportVectorTiles(CoreExportVectorTilesParameters parameters,
		String downloadPath)
	{
		// Null parameters are sent as handle 0; the returned job wraps whatever native job handle
		// comes back.
		long _retval =
			nativeExportVectorTiles(getHandle(), (parameters != null ? parameters.getHandle() : 0), downloadPath);
		return CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(_retval);
	}

	private static native long nativeExportVectorTilesWithItemResourceCache(long exportVectorTilesTaskHandle,
		long parametersHandle, String downloadPath, String itemResourceCachePath);

	public CoreExportVectorTilesJob exportVectorTilesWithItemResourceCache(CoreExportVectorTilesParameters
																		   parameters,
		String downloadPath,
		String itemResourceCachePath)
	{
		// Same as exportVectorTiles, with an extra path for the item resource cache passed
		// straight through.
		long _retval = nativeExportVectorTilesWithItemResourceCache(getHandle(),
			(parameters != null ? parameters.getHandle() : 0),
			downloadPath,
			itemResourceCachePath);
		return CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(_retval);
	}

	private static native long nativeExportStyleResourceCache(long exportVectorTilesTaskHandle, String downloadPath);

	public CoreExportVectorTilesJob exportStyleResourceCache(String downloadPath)
	{
		long _retval = nativeExportStyleResourceCache(getHandle(), downloadPath);
		return CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(_retval);
	}

	/**
	 * Returns 0 once disposed, so any later call passes 0 to native code.
	 */
	public long getHandle()
	{
		return mHandle;
	}

	public void dispose()
	{
		disposeInner();
	}

	private void disposeInner()
	{
		// compareAndSet lets only the first caller through, so a second dispose, a close or a
		// later finalize does nothing and nativeDestroy cannot run twice.
		boolean disposeOnce = mDisposed.compareAndSet(false, true);
		if (disposeOnce) {
			// Callbacks go first because each release call needs the task handle, which is
			// destroyed next.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0L;
		}
	}

	private void disposeCallbacks()
	{
		disposeDoneLoadingCallback();
		disposeEnsurePortalItemHasRequestHandlerCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	@Override
	public void close()
	{
		dispose();
	}

	@Override
	public void finalize() throws Throwable
	{
		try {
			// Finalization reuses the once-only teardown, so an object already disposed passes
			// through without touching native code.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesTask.\n" + e.
				getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static native void nativeDestroy(long pointer);
}
