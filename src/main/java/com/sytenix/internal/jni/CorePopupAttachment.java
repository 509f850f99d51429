/*
 * Wraps a native popup attachment handle. It exposes the attachment's name, content type, file
 * path, size, kind and local flag, and can produce full images and thumbnails as tasks. It also
 * implements the loadable contract through load, retryLoad, cancelLoad, load status and load
 * error. There are three callback slots: done loading, load status changed and request required.
 * Each slot pairs a native callback handle with a weak reference to the listener. The setter
 * registers this object with the native side, and the matching on… method passes events on while
 * the listener is still reachable. Disposal tears down every callback and then destroys the
 * handle, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupAttachment implements Closeable, CoreInstanceId, CoreLoadable {
	static {
	    ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;

	/**
	 * Zero means no done-loading callback is registered; the same rule holds for the other two
	 * callback handle fields.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * A weak reference, so registration does not keep the listener alive; once the listener is
	 * collected, its events are dropped.
	 */
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

	private long mRequestRequiredCallbackHandle;
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

	public CorePopupAttachment() {
		
	}

	/**
	 * Returns null for handle 0; otherwise the new wrapper takes the handle and destroys it on
	 * dispose.
	 */
	public static CorePopupAttachment createCorePopupAttachmentFromHandle(long nativeHandle) {
		CorePopupAttachment result = null;
		if (nativeHandle != 0) {
			result = new CorePopupAttachment();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = nativeHandle;
		}
		return result;
	}

	private static native void nativeCancelLoad(long selfHandle);

	private static native long nativeCreateFullImageAsync(long selfHandle);

	private static native long nativeCreateThumbnailAsync(long selfHandle, int width, int height);

	public static native void nativeDestroy(long selfHandle);

	private static native void nativeDestroyPopupAttachmentDoneLoadingCallback(long selfHandle, long callbackHandle);

	private static native void nativeDestroyPopupAttachmentLoadStatusChangedCallback(long selfHandle, long callbackHandle);

	private static native void nativeDestroyPopupAttachmentRequestRequiredCallback(long selfHandle, long callbackHandle);

	private static native long nativeGetAttachment(long selfHandle);

	private static native byte[] nativeGetContentType(long selfHandle);

	private static native byte[] nativeGetFilePath(long selfHandle);

	private static native long nativeGetInstanceId(long selfHandle);

	private static native boolean nativeGetIsLocal(long selfHandle);

	private static native long nativeGetLoadError(long selfHandle);

	private static native int nativeGetLoadStatus(long selfHandle);

	private static native byte[] nativeGetName(long selfHandle);

	private static native long nativeGetSize(long selfHandle);

	private static native int nativeGetType(long selfHandle);

	private static native void nativeLoad(long selfHandle);

	private static native void nativeRetryLoad(long selfHandle);

	private static native long nativeSetDoneLoadingCallback(long selfHandle, Object listener);

	private static native long nativeSetLoadStatusChangedCallback(long selfHandle, Object listener);

	private static native long nativeSetRequestRequiredCallback(long selfHandle, Object listener);

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	@Override
	public void close() {
		dispose();
	}

	public CoreTask createFullImageAsync() {
		return CoreTask.createCoreTaskFromHandle(nativeCreateFullImageAsync(getHandle()));
	}

	/**
	 * Width and height are passed to native unchanged, with no range check here.
	 */
	public CoreTask createThumbnailAsync(int width, int height) {
		return CoreTask.createCoreTaskFromHandle(nativeCreateThumbnailAsync(getHandle(), width, height));
	}

	/**
	 * Tears down all three slots; each one does nothing if it has no registration.
	 */
	private void disposeCallbacks() {
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	private void disposeDoneLoadingCallback() {
		// Clears both the handle and the listener, so repeated calls do nothing.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyPopupAttachmentDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are destroyed first because their destroy calls take mHandle, which is
			// zeroed once the object itself is destroyed.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	private void disposeLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyPopupAttachmentLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyPopupAttachmentRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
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
			System.err.println("Error - exception thrown in finalizer of CorePopupAttachment.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreAttachment getAttachment() {
		return CoreAttachment.createCoreAttachmentFromHandle(nativeGetAttachment(getHandle()));
	}

	public String getContentType() {
		byte[] nativeBytes = nativeGetContentType(getHandle());
		return nativeBytes != null ? new String(nativeBytes, StandardCharsets.UTF_8) : null;
	}

	public String getFilePath() {
		byte[] nativeBytes = nativeGetFilePath(getHandle());
		return nativeBytes != null ? new String(nativeBytes, StandardCharsets.UTF_8) : null;
	}

	public long getHandle() {
		return mHandle;
	}

	@Override
	public Long getInstanceId() {
		// Lazily cached: the native id is queried on the first call only. Concurrent first calls
		// may each query, and the last write is kept.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	/**
	 * volatile, so a cached id written by one thread is seen by others without locking.
	 */
	private volatile Long mInstanceId;

	public boolean getIsLocal() {
		return nativeGetIsLocal(getHandle());
	}

	@Override
	public CoreError getLoadError() {
		long nativeHandle = nativeGetLoadError(getHandle());
		return CoreError.createCoreErrorFromHandle(nativeHandle);
	}

	@Override
	public CoreLoadStatus getLoadStatus() {
		int nativeEnum = nativeGetLoadStatus(getHandle());
		return CoreLoadStatus.fromValue(nativeEnum);
	}

	public String getName() {
		byte[] nativeBytes = nativeGetName(getHandle());
		return nativeBytes != null ? new String(nativeBytes, StandardCharsets.UTF_8) : null;
	}

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	public CorePopupAttachmentType getType() {
		int nativeEnum = nativeGetType(getHandle());
		return CorePopupAttachmentType.fromValue(nativeEnum);
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	public void onDoneLoading(long errorHandle) {
		// Wraps the error handle; with no live listener the error is disposed here, because no
		// other code receives it.
		CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
		CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.doneLoading(error);
		} else if (error != null) {
			error.dispose();
		}
	}

	public void onLoadStatusChanged(int loadStatus) {
		// With no registered or no reachable listener, the status change is ignored.
		CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
		}
	}

	public void onRequestRequired(long requestHandle) {
		// As in onDoneLoading, the wrapped request is disposed when no live listener receives it.
		CoreRequest request = CoreRequest.createFromHandle(requestHandle);
		CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.requestRequired(request);
		} else if (request != null) {
			request.dispose();
		}
	}

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
		// Releases any earlier registration first, so each slot holds at most one; passing null
		// only unregisters.
		disposeDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(listener);
			// Native receives this attachment, not the listener, so events go through
			// onDoneLoading and the weak reference.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}

	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
		disposeLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(listener);
			// Same pattern as the done-loading slot: the old registration is released, and this
			// object is registered with a weak reference to the listener.
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}

	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
		disposeRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
			// Same pattern again: with a non-null listener, a fresh native callback handle
			// replaces the one released above.
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}

}
