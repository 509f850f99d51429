package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class represents a GeoPackage and can be used for loading a GeoPackage and accessing its feature tables and rasters.
 */
public class CoreGeoPackage implements CoreInstanceId, CoreLoadable {

	// Handle to the underlying native object.
	protected long mHandle;

	// Determines if the underlying native object has been disposed or not.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// The instance id.
	private volatile Long mInstanceId;

	// Weak reference to the listener for the done loading callback.
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

	// Handle to the native done loading callback.
	private long mDoneLoadingCallbackHandle;

	// Weak reference to the listener for the load status changed callback.
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

	// Handle to the native load status changed callback.
	private long mLoadStatusChangedCallbackHandle;

	// Weak reference to the listener for the request required callback.
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

	// Handle to the native request required callback.
	private long mRequestRequiredCallbackHandle;

	////////////////////////////////////////////////////////////////
	// The following natives methods operate on the underlying   //
	// C++ object to create and delete the native object and     //
	// call any member functions on the native object            //
	////////////////////////////////////////////////////////////////

	private static native long nativeCreateWithPath(String path);

	public static native void nativeDestroy(long handle);

	private static native void nativeCancelLoad(long handle);

	private static native void nativeClose(long handle);

	private static native long nativeGetGeoPackageFeatureTables(long handle);

	private static native long nativeGetGeoPackageRasters(long handle);

	private static native long nativeGetInstanceId(long handle);

	private static native long nativeGetLoadError(long handle);

	private static native int nativeGetLoadStatus(long handle);

	private static native byte[] nativeGetPath(long handle);

	private static native void nativeLoad(long handle);

	private static native void nativeRetryLoad(long handle);

	private static native void nativeDestroyGeoPackageDoneLoadingCallback(long handle, long callbackId);

	///////////////////////////////////////////////////
	// The following native methods set the callback //
	// for Java to call in C++ and delete the        //
	// reference to the callback in C++              //
	///////////////////////////////////////////////////

	private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

	private static native void nativeDestroyGeoPackageLoadStatusChangedCallback(long handle, long callbackId);

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

	private static native void nativeDestroyGeoPackageRequestRequiredCallback(long handle, long callbackId);

	private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

	// Initialize the environment before any native call.
	static {
		ArcGISEnvironment.initialize();
	}

	////////////////////////////////////////////////////////////////////////////
	// The following public constructor creates a new native GeoPackage      //
	// object from the given path.                                           //
	////////////////////////////////////////////////////////////////////////////

	public CoreGeoPackage(String path) {
		// The wrapper owns the handle returned here; dispose or the finalizer destroys it exactly
		// once.
		mHandle = nativeCreateWithPath(path);
	}

	//////////////////////////////////////////////////////////////////////////
	// The next constructor is used by createCoreGeoPackageFromHandle.      //
	//////////////////////////////////////////////////////////////////////////

	public CoreGeoPackage() {
		// Leaves mHandle at 0 and creates no native object; createCoreGeoPackageFromHandle sets
		// the handle afterwards.
		super();
	}

	/////////////////////////////////////////////////////////////////////////////////////
	// The following method is to be used when wrapping native java symbols            //
	// Use this static factory method when you need to create an instance of this class//
	// and you have the handle in hand.                                                //
	////////////////////////////////////////////////////////////////////////////////////

	public static CoreGeoPackage createCoreGeoPackageFromHandle(long coreGeoPackageHandle) {
		// A zero handle yields null rather than a wrapper around nothing.
		CoreGeoPackage value = null;
		if (coreGeoPackageHandle != 0) {
			value = new CoreGeoPackage();

			if (value.mHandle != 0) {
				nativeDestroy(value.mHandle);
			}

			// From here the wrapper owns the handle, so the caller must not destroy it separately;
			// dispose or the finalizer will.
			value.mHandle = coreGeoPackageHandle;
		}
		return value;
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// Private method to dispose the done loading callback.                             //
	//////////////////////////////////////////////////////////////////////////////////////

	private void disposeDoneLoadingCallback() {
		// A callback handle of 0 means nothing is registered, so repeated calls do nothing. The
		// native destroy call still needs mHandle, so this must run before the object itself is
		// destroyed.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyGeoPackageDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// Private method to dispose the load status changed callback.                      //
	//////////////////////////////////////////////////////////////////////////////////////

	private void disposeLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyGeoPackageLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// Private method to dispose the request required callback.                         //
	//////////////////////////////////////////////////////////////////////////////////////

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyGeoPackageRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//		Private method to dispose any/all callbacks to listeners.		   //
	////////////////////////////////////////////////////////////////////////////
	private void disposeCallbacks() {
		// Called from disposeInner while mHandle is still valid; each step does nothing for a
		// callback that was never set.
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	/////////////////////////////////////////////////////////////////////////////
	// Finalize to make sure that the underlying native object is destroyed.   //
	/////////////////////////////////////////////////////////////////////////////

	@Override
	public void finalize() throws Throwable {
		try {
			// Exceptions are caught and printed so the finalizer never throws, and super.finalize
			// runs in every case.
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoPackage.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// Private method to safely discard the underlying native object.         //
	/////////////////////////////////////////////////////////////////////////////

	private void disposeInner() {
		// The compare-and-set lets only the first of dispose and the finalizer tear down, even
		// when they race, so the native object is never destroyed twice. Callbacks go first
		// because their destroy calls still pass mHandle.
		if (mDisposed.compareAndSet(false, true)) {

			// Delete all the callbacks in C++.
			disposeCallbacks();

			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After disposal getHandle returns 0, and any later native call is passed 0.
			mHandle = 0;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Method for disposing of the underlying native object on demand.              //
	//////////////////////////////////////////////////////////////////////////////////

	public void dispose() {
		disposeInner();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// The following method is for accessing the low-level handle that wraps the   //
	// native symbols.                                                             //
	/////////////////////////////////////////////////////////////////////////////////

	public long getHandle() {
		return this.mHandle;
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	public void close() {
		nativeClose(getHandle());
	}

	public CoreArray getGeoPackageFeatureTables() {
		return CoreArray.createFromHandle(nativeGetGeoPackageFeatureTables(getHandle()));
	}

	public CoreArray getGeoPackageRasters() {
		return CoreArray.createFromHandle(nativeGetGeoPackageRasters(getHandle()));
	}

	@Override
	public Long getInstanceId() {

		// Fetched lazily from the native object and cached.
		if (mInstanceId == null) {
			// The volatile field makes the cached value visible across threads; two threads racing
			// on first use may each call the native getter, and the last write is kept.
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	@Override
	public CoreError getLoadError() {
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
	}

	@Override
	public CoreLoadStatus getLoadStatus() {
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public String getPath() {

		// The native layer returns the string as UTF-8 bytes.
		byte[] pathBytes = nativeGetPath(getHandle());

		// A null byte array yields null, not an empty string.
		return pathBytes != null ? new String(pathBytes, StandardCharsets.UTF_8) : null;
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	// The following functions define behavior for handling the named callback.

	// onDoneLoading function: Called by the native callback and be used to call into a listener.
	public void onDoneLoading(long loadError) {
		// The wrapper is built before the listener check so it can be disposed here when nobody
		// takes it.
		CoreError loadErrorCore = CoreError.createCoreErrorFromHandle(loadError);

		// Check that the reference is valid.
		CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
		// The listener is only weakly held, so once it is collected the event is dropped and the
		// error wrapper is disposed instead. When delivered, the listener receives the wrapper.
		if (listener != null) {
			listener.doneLoading(loadErrorCore);
		} else if (loadErrorCore != null) {
			loadErrorCore.dispose();
		}
	}

	// The following method sets the callback for the native layer to call into.
	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
		// Any earlier registration is torn down first, so at most one native done-loading callback
		// exists; passing null simply unregisters.
		disposeDoneLoadingCallback();

		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<>(listener);

			// The native side is handed this wrapper, not the listener, and calls back through
			// onDoneLoading. Because only a weak reference is kept, the caller must hold the
			// listener strongly for events to arrive.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}

	// onLoadStatusChanged function: Called by the native callback and be used to call into a listener.
	public void onLoadStatusChanged(int newLoadStatus) {

		// Check that the reference is valid.
		CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null)
				? mLoadStatusChangedCallbackListener.get() : null;
		// A collected or unset listener silently drops the status change.
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(newLoadStatus));
		}
	}

	// The following method sets the callback for the native layer to call into.
	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
		// Same replace-then-register order as setDoneLoadingCallback; null only unregisters.
		disposeLoadStatusChangedCallback();

		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<>(listener);

			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}

	// onRequestRequired function: Called by the native callback and be used to call into a listener.
	public void onRequestRequired(long request) {
		// As with onDoneLoading, the request wrapper is disposed here when no live listener takes
		// it.
		CoreRequest requestCore = CoreRequest.createFromHandle(request);

		// Check that the reference is valid.
		CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null)
				? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.requestRequired(requestCore);
		} else if (requestCore != null) {
			requestCore.dispose();
		}
	}

	// The following method sets the callback for the native layer to call into.
	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
		// Same replace-then-register order as setDoneLoadingCallback; null only unregisters.
		disposeRequestRequiredCallback();

		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<>(listener);

			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}
}
