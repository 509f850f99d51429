/*
 * Wraps a native symbol style handle, made from a portal item, a style location, a style name with
 * a portal, a URL, or an existing handle, and forwards property reads, loading and symbol searches
 * to static native calls keyed by that handle. Three optional callbacks (done loading, load status
 * changed, request required) are registered by handing this object to native code, which later
 * calls the public on methods; each registration keeps a native handle plus a weak listener
 * reference. Disposal, whether explicit or from the finalizer, runs at most once, releases
 * callback registrations before destroying the style handle, and leaves the handle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyle implements Closeable, CoreLoadable, CoreRemoteResource {
	
	protected long mHandle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static {
		ArcGISEnvironment.initialize();
	}
	
	/**
	 * Leaves the handle at 0 so that createCoreSymbolStyleFromHandle can build an empty wrapper
	 * and then install the adopted handle.
	 */
	public CoreSymbolStyle() {
		mHandle = 0;
	}
	
	/**
	 * A null portal item is passed to native code as handle 0.
	 */
	public CoreSymbolStyle(CorePortalItem portalItem) {
		mHandle = nativeCreateWithPortalItem((portalItem != null ? portalItem.getHandle() : 0));
	}
	
	public CoreSymbolStyle(String styleLocation) {
		mHandle = nativeCreateWithStyleLocation(styleLocation);
	}
	
	/**
	 * A null portal is passed as handle 0; the name string goes to native code as it is.
	 */
	public CoreSymbolStyle(String name, CorePortal portal) {
		mHandle = nativeCreateWithStyleNameAndPortal(name, (portal != null ? portal.getHandle() : 0));
	}
	
	/**
	 * Adopts an existing native handle instead of creating one, and returns null for 0. The
	 * wrapper then owns the handle, so disposing it destroys that handle.
	 */
	public static CoreSymbolStyle createCoreSymbolStyleFromHandle(long nativeHandle) {
		CoreSymbolStyle symbolStyle = null;
		if (nativeHandle != 0) {
			symbolStyle = new CoreSymbolStyle();
			if (symbolStyle.mHandle != 0) {
				nativeDestroy(symbolStyle.mHandle);
			}
			symbolStyle.mHandle = nativeHandle;
		}
		return symbolStyle;
	}
	
	/**
	 * Chooses the wrapper class from the native object type: a dictionary style gets the subclass
	 * wrapper, a plain style gets this class, and 0 gives null. A type code that
	 * CoreSymbolStyleType cannot map throws inside fromValue, while a mapped type with no case
	 * here throws in the default branch.
	 */
	public static CoreSymbolStyle createFromHandle(long nativeHandle) {
		CoreSymbolStyle symbolStyle = null;
		if (nativeHandle != 0) {
			CoreSymbolStyleType objectType = CoreSymbolStyleType.fromValue(nativeGetObjectType(nativeHandle));
			switch (objectType) {

				case DICTIONARYSYMBOLSTYLE:
					symbolStyle = CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeHandle);
					break;

				case SYMBOLSTYLE:
					symbolStyle = CoreSymbolStyle.createCoreSymbolStyleFromHandle(nativeHandle);
					break;

                default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
			}
		}
		return symbolStyle;
	}
	
	/**
	 * The native handle goes through createFromHandle, so the result may be the dictionary
	 * subclass, or null when native code returns 0.
	 */
	public static CoreSymbolStyle createSymbolStyleFromURL(String url) {
		return CoreSymbolStyle.createFromHandle(nativeCreateSymbolStyleFromURL(url));
	}
	
	private void disposeCallbacks() {
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}
	
	/**
	 * Does nothing when no callback is registered (handle 0); otherwise it releases the native
	 * registration and drops the weak listener, so a later set call starts clean.
	 */
	private void disposeDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroySymbolStyleDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
	
	/**
	 * compareAndSet lets only the first of dispose, close or finalize do the work, so the handle
	 * is never destroyed twice.
	 */
	private void disposeInner() {
		if (this.mDisposed.compareAndSet(false, true)) {
			// Callbacks are released first because each release call passes the style handle,
			// which must still be valid at that point.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After this, getHandle returns 0, and any later native call receives 0 rather than a
			// freed handle.
			mHandle = 0;
		}
	}
	
	private void disposeLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroySymbolStyleLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}
	
	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroySymbolStyleRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
	
	private static native void nativeCancelLoad(long handle);

	private static native long nativeCreateSymbolStyleFromURL(String url);
	
	private static native long nativeCreateWithPortalItem(long itemHandle);
	
	private static native long nativeCreateWithStyleLocation(String path);
	
	private static native long nativeCreateWithStyleNameAndPortal(String name, long portalHandle);
	
	public static native void nativeDestroy(long handle);

	private static native void nativeDestroySymbolStyleDoneLoadingCallback(long handle, long callbackHandle);

	private static native void nativeDestroySymbolStyleLoadStatusChangedCallback(long handle, long callbackHandle);

	private static native void nativeDestroySymbolStyleRequestRequiredCallback(long handle, long callbackHandle);

	private static native long nativeGetDefaultSearchParametersAsync(long handle);

	private static native long nativeGetLoadError(long handle);

	private static native int nativeGetLoadStatus(long handle);
	
	private static native int nativeGetObjectType(long handle);

	private static native long nativeGetPortal(long handle);

	private static native long nativeGetPortalItem(long handle);
	
	private static native byte[] nativeGetStyleLocation(long handle);

	private static native byte[] nativeGetStyleName(long handle);

	private static native long nativeGetSymbolAsync(long handle, long parametersHandle);

	private static native byte[] nativeGetURL(long handle);

	private static native void nativeLoad(long handle);
	
	private static native void nativeRetryLoad(long handle);

	private static native long nativeSearchSymbolsAsync(long handle, long parametersHandle);

	private static native long nativeSetDoneLoadingCallback(long handle, Object doneLoadingCallback);

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object loadStatusChangedCallback);

	private static native long nativeSetRequestRequiredCallback(long handle, Object requestRequiredCallback);
	
	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}
	
	/**
	 * Closes this object, releasing any owned resources.
	 */
	@Override
	public void close() {
		this.dispose();
	}
	
	/**
	 * Releases the callbacks and native resources held by this object.
	 */
	public void dispose() {
		this.disposeInner();
	}
	
	/**
	 * Covers objects that were never closed. The exception is printed rather than thrown, and
	 * super.finalize runs in every case.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			this.disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreSymbolStyle.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * The native call starts the work and returns a task handle; the result is obtained through
	 * the CoreTask wrapper.
	 */
	public CoreTask getDefaultSearchParametersAsync() {
		return CoreTask.createCoreTaskFromHandle(nativeGetDefaultSearchParametersAsync(getHandle()));
	}
	
	/**
	 * Returns the internal native handle for this object.
	 */
	public long getHandle() {
		return mHandle;
	}
	
	/**
	 * The load error that occurred during load. Null if no error occurred.
	 */
	@Override
	public CoreError getLoadError() {
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(this.getHandle()));
	}
	
	/**
	 * The load status of the object. Describes where the object is in the
	 * load process. One can only perform certain operations depending on
	 * the current status of the object. If the object experiences an error
	 * during load, the status will be "failed to load".
	 */
	@Override
	public CoreLoadStatus getLoadStatus() {
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(this.getHandle()));
	}
	
	/**
	 * Returns the type of this symbol style object.
	 */
	public CoreSymbolStyleType getObjectType() {
		return CoreSymbolStyleType.fromValue(nativeGetObjectType(this.getHandle()));
	}
	
	/**
	 * Gets the portal that is the resource provider used by the symbol style.
	 */
	public CorePortal getPortal() {
		return CorePortal.createCorePortalFromHandle(nativeGetPortal(this.getHandle()));
	}
	
	/**
	 * The portal item used by the symbol style.
	 */
	public CorePortalItem getPortalItem() {
		return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(this.getHandle()));
	}
	
	/**
	 * The path to a style file or mobile style package (.stylx) defining symbols to be used by symbol style.
	 * The style location can be an online URL a local file path.
	 * If the location is not available or valid, the style will not be loaded.
	 */
	public String getStyleLocation() {
		// Native strings arrive as UTF-8 bytes; a null array becomes null, not an empty string.
		byte[] jniBytes = nativeGetStyleLocation(this.getHandle());
		return (jniBytes != null ? new String(jniBytes, StandardCharsets.UTF_8) : null);
	}
	
	/**
	 * The name of a style in the portal.
	 */
	public String getStyleName() {
		byte[] jniBytes = nativeGetStyleName(this.getHandle());
		return (jniBytes != null ? new String(jniBytes, StandardCharsets.UTF_8) : null);
	}
	
	/**
	 * A null parameters vector is passed as handle 0.
	 */
	public CoreTask getSymbolAsync(CoreVector parameters) {
		return CoreTask.createCoreTaskFromHandle(nativeGetSymbolAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
	}
	
	/**
	 * The URL to the symbol style resource. Examples: http:&#47;&#47;styles.example/SharedStyle.stylx or &#47;usr&#47;files&#47;SharedStyle.stylx
	 */
	public String getURL() {
		byte[] jniBytes = nativeGetURL(this.getHandle());
		return (jniBytes != null ? new String(jniBytes, StandardCharsets.UTF_8) : null);
	}
	
	/**
	 * Loads the object asynchronously.
	 */
	@Override
	public void load() {
		nativeLoad(getHandle());
	}
	
	/**
	 * Native code calls this after loading ends, because setDoneLoadingCallback registered this
	 * object. If the weak listener is unset or has been collected, a non-null error wrapper is
	 * disposed here; otherwise the listener receives it.
	 */
	public void onDoneLoading(long nativeError) {
		CoreError error = CoreError.createCoreErrorFromHandle(nativeError);
		CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null);
		if (listener != null) {
			listener.doneLoading(error);
		} else if (error != null) {
			error.dispose();
		}
	}
	
	/**
	 * The native status code is converted with CoreLoadStatus.fromValue only when a listener is
	 * still reachable; otherwise the event is dropped.
	 */
	public void onLoadStatusChanged(int nativeLoadStatus) {
		CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null);
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(nativeLoadStatus));
		}
	}
	
	/**
	 * CoreRequest.createFromHandle picks the request's wrapper type. When no listener is
	 * reachable, the request is disposed instead of being delivered.
	 */
	public void onRequestRequired(long nativeRequest) {
		CoreRequest request = CoreRequest.createFromHandle(nativeRequest);
		CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null);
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
	
	public CoreTask searchSymbolsAsync(CoreSymbolStyleSearchParameters parameters) {
		return CoreTask.createCoreTaskFromHandle(nativeSearchSymbolsAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
	}
	
	/**
	 * Defines the callback for when the object finishes loading.
	 */
	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener value) {
		// Removing any earlier registration first keeps at most one done-loading callback per
		// object, and passing null just clears it. The listener is held only weakly, so the caller
		// must keep its own reference or later events are dropped.
		disposeDoneLoadingCallback();
		if (value != null) {
			mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(value);
			// Native code receives this wrapper, not the listener, and calls back into
			// onDoneLoading, which resolves the weak reference.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}
	
	/**
	 * Defines the callback for when the object's load status changes.
	 */
	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener value) {
		// Follows the same pattern as the done-loading callback: clear, keep a weak listener
		// reference, then register this object with native code, which calls onLoadStatusChanged.
		disposeLoadStatusChangedCallback();
		if (value != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(value);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}
	
	/**
	 * The callback that can be set to guide the forwarding of a network request.
	 */
	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener value) {
		// Follows the same replace-then-register pattern; native code calls onRequestRequired on
		// this object.
		disposeRequestRequiredCallback();
		if (value != null) {
			mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(value);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}
	
	/**
	 * A value of 0 means no native registration exists; each dispose helper checks it before
	 * calling native destroy and resets it afterward.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
	
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
	
	private long mRequestRequiredCallbackHandle;
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
}
