/*
 * Wraps a native resource provider handle and relays its resource-string requests to a listener
 * that is held only weakly. setGetResourceStringCallback registers this object with native code,
 * which later calls onGetResourceString with UTF-8 bytes and two handles. Those handles are
 * wrapped and passed to the listener, or disposed when the listener is gone. Disposal through
 * close, dispose or the finalizer takes effect once, releasing the callback registration before
 * the main handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines object that handles on demand requests of resources.
 * 
 * Resource strings are requested through a callback listener that is held weakly.
 */
public class CoreResourceProvider implements Closeable {
	@SuppressWarnings("unused")
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISEnvironment.initialize();
	}
	private static native void nativeDestroyResourceProviderGetResourceStringCallback(long handle,
			long callbackHandle);
	private static native long nativeCreate();
	private static native long nativeSetGetResourceStringCallback(long handle,
			Object getResourceStringCallbackListener);
	@SuppressWarnings("unused")
	public static native void nativeDestroy(long handle);

	/**
	 * Helper method to create CoreResourceProvider object using a handle
	 */
	public static CoreResourceProvider createCoreResourceProviderFromHandle(long handle) {
		if (handle == 0) {
			return null;
		}
		// The no-argument constructor has already created a native object, so it is destroyed here
		// before the supplied handle is adopted; skipping this would leak it.
		CoreResourceProvider result = new CoreResourceProvider();
		if (result.mHandle != 0) {
			nativeDestroy(result.mHandle);
		}
		result.mHandle = handle;
		return result;
	}
	protected long mHandle;
	private WeakReference<CoreGetResourceStringCallbackListener> mGetResourceStringCallbackListener;
	/**
	 * Zero means no callback is registered; otherwise it holds the token native registration
	 * returned, which is needed to unregister.
	 */
	private long mGetResourceStringCallbackHandle;

	public CoreResourceProvider() {
		mHandle = nativeCreate();
	}

	private void disposeCallbacks() {
		disposeGetResourceStringCallback();
	}

	private void disposeGetResourceStringCallback() {
		if (mGetResourceStringCallbackHandle != 0) {
			nativeDestroyResourceProviderGetResourceStringCallback(mHandle,
					mGetResourceStringCallbackHandle);
			// Clearing both fields makes a second call a no-op.
			mGetResourceStringCallbackHandle = 0;
			mGetResourceStringCallbackListener = null;
		}
	}

	private void disposeInner() {
		// compareAndSet lets only the first of dispose, close or the finalizer run the teardown,
		// so native objects are not destroyed twice.
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks go first because unregistering them passes mHandle, which must still be
			// valid.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	/**
	 * Nativley dispose the object.
	 */
	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CoreResourceProvider.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public long getHandle() {
		return mHandle;
	}

	public void onGetResourceString(byte[] attributeName, byte[] attributeValue, long resourceRequestHandle, long elementReferenceHandle) {
		// Both handles are wrapped before the listener lookup so they can be disposed when no
		// listener remains.
		CoreArray additionalRequiredResources = CoreArray.createFromHandle(resourceRequestHandle);
		CoreElementReference callback = CoreElementReference.createCoreElementReferenceFromHandle(elementReferenceHandle);
		CoreGetResourceStringCallbackListener listener = null;
		if (mGetResourceStringCallbackListener != null) {
			listener = mGetResourceStringCallbackListener.get();
		}
		if (listener != null) {
			// The listener receives both wrappers and so becomes responsible for them.
			listener.getResourceString(new String(attributeName, StandardCharsets.UTF_8), new String(attributeValue, StandardCharsets.UTF_8), additionalRequiredResources, callback);
		} else {
			if (additionalRequiredResources != null) {
				additionalRequiredResources.dispose();
			}
			if (callback != null) {
				callback.dispose();
			}
		}
	}

	/**
	 * Sets a callback listener that will be used to fetch resource strings. The listener is held weakly;
	 * passing null only removes the current callback.
	 */
	public void setGetResourceStringCallback(CoreGetResourceStringCallbackListener listener) {
		// Any earlier registration is released first, so a provider keeps at most one native
		// callback.
		disposeGetResourceStringCallback();
		if (listener != null) {
			mGetResourceStringCallbackListener = new WeakReference<>(listener);
			// Native code gets this object rather than the listener, so the listener stays weakly
			// referenced and is reached through onGetResourceString.
			mGetResourceStringCallbackHandle = nativeSetGetResourceStringCallback(mHandle,
					this);
		}
	}
}
