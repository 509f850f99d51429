package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * Represents a utility network, which enables you to visualize, edit, and query a utility network dataset.
 *
 */
public class CoreUtilityNetwork implements Closeable, CoreInstanceId, CoreLoadable, CoreRemoteResource
{
	static {
		// Runs before any native method of this class can be called, so the native library is set
		// up first.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns a new CoreUtilityNetwork from a handle.
	 * Initializes the handle for the new object if not null.
	 * Returns null if the handle is null (0).
	 *
	 * @param handle Handle value to use. May be null.
	 * @return New object, or null if the handle is null.
	 */
	public static CoreUtilityNetwork  createCoreUtilityNetworkFromHandle(long handle) {
		CoreUtilityNetwork coreutilitynetwork = null;
		// A zero handle means there is no native object, so callers get null instead of a wrapper
		// around 0.
		if (handle != 0) {
			coreutilitynetwork = new CoreUtilityNetwork();
			if (coreutilitynetwork.mHandle != 0) {
				nativeDestroy(coreutilitynetwork.mHandle);
			}
			// The wrapper now owns this handle: disposing it destroys the native object.
			coreutilitynetwork.mHandle = handle;
		}
		return coreutilitynetwork;
	}

	/**
	 * Initializes a new instance of the UtilityNetwork class.
	 *
	 */
	public CoreUtilityNetwork() {
		// The handle stays 0 until a factory assigns one, so native calls on this object receive
		// 0.
		mHandle = 0;
	}
	/**
	 * Initializes a new instance of the UtilityNetwork class with a URI.
	 *
	 * @param uri
	 */
	public CoreUtilityNetwork(String uri) {
		mHandle = nativeCreateWithURI(uri);
	}
	/**
	 * Initializes a new instance of the UtilityNetwork class with a URI and
	 * the corresponding map.
	 *
	 * @param uri
	 * @param map
	 */
	public CoreUtilityNetwork(String uri, CoreMap map) {
		// A null map reaches native code as handle 0.
		mHandle = nativeCreateWithURIAndMap(
			uri,
			map != null ? map.getHandle() : 0
		);
	}

	/**
	 * Initiates load of the utility network.
	 *
	 */
	@Override
	public void load() {
		nativeLoad(getHandle());
	}
	private static native void nativeLoad(long handle);

	/**
	 * Cancels loading.
	 *
	 */
	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}
	private static native void nativeCancelLoad(long handle);

	/**
	 * Retries loading.
	 *
	 */
	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}
	private static native void nativeRetryLoad(long handle);

	/**
	 * Sets a LoadStatus changed callback listener. When the LoadStatus of an object changes, the provided listener will be called.
	 *
	 * @param callbackListener A callback function that executes when LoadStatus changes. May be null.
	 */
	@Override
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
		// Any earlier registration is released first, so at most one load-status callback is live,
		// and a null listener only unregisters.
		disposeLoadStatusChangedCallback();
		if (callbackListener != null) {
			// Held weakly: if the caller keeps no strong reference, the listener can be collected
			// and later events are silently dropped.
			mLoadStatusChangedCallbackListener = new WeakReference(callbackListener);
			// Native code gets this object as the peer, not the listener. The call uses mHandle
			// directly, so after disposal it passes 0.
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
		}
	}
	private static native long nativeSetLoadStatusChangedCallback(long handle, Object peer);

	private WeakReference<CoreLoadStatusChangedCallbackListener>mLoadStatusChangedCallbackListener;
	private long mLoadStatusChangedCallbackHandle;

	/**
	 * Receives the raw status code and does nothing once the weak listener has been cleared.
	 */
	public void onLoadStatusChanged(int status) {
		CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
		}
	}

	private void disposeLoadStatusChangedCallback() {
		// Zero means nothing is registered, so repeated calls are harmless.
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyUtilityNetworkLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}
	private static native void nativeDestroyUtilityNetworkLoadStatusChangedCallback(long handle, long callbackHandle);

	/**
	 * Sets a "Done loading" callback listener to be invoked when the object is done loading. In the event of a failure,
	 * an error will be provided from which the failure may be examined.
	 *
	 * @param callbackListener A callback function that executes when all load operations have completed. May be null.
	 */
	@Override
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
		disposeDoneLoadingCallback();
		if (callbackListener != null) {
			mDoneLoadingCallbackListener = new WeakReference(callbackListener);
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
		}
	}
	private static native long nativeSetDoneLoadingCallback(long handle, Object peer);

	private WeakReference<CoreDoneLoadingCallbackListener>mDoneLoadingCallbackListener;
	private long mDoneLoadingCallbackHandle;

	public void onDoneLoading(long errorHandle) {
		// The listener takes ownership of the error. With no listener left, the error is disposed
		// here so its native object is not leaked.
		CoreError error = CoreError.createCoreErrorFromHandle(errorHandle); // Must destroy
		CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.doneLoading(error);
		} else if (error != null) {
			error.dispose();
		}
	}

	private void disposeDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyUtilityNetworkDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}
	private static native void nativeDestroyUtilityNetworkDoneLoadingCallback(long handle, long callbackHandle);

	/**
	 * Registers a callback that will be called whenever there is a request from this object that needs to be fulfilled.
	 *
	 * Only one callback listener can be set at a time; setting one replaces the previous one.
	 * To unregister a listener, call the method with a passed in null.
	 *
	 * @param callbackListener A function that will be called when a request needs to be fulfilled.
	 */
	@Override
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
		disposeRequestRequiredCallback();
		if (callbackListener != null) {
			mRequestRequiredCallbackListener = new WeakReference(callbackListener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
		}
	}
	private static native long nativeSetRequestRequiredCallback(long handle, Object peer);

	private WeakReference<CoreRequestRequiredCallbackListener>mRequestRequiredCallbackListener;
	private long mRequestRequiredCallbackHandle;

	public void onRequestRequired(long requestHandle) {
		// The listener takes ownership of the request. With no listener left, the request is
		// disposed here.
		CoreRequest request = CoreRequest.createFromHandle(requestHandle); // Must destroy
		CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.requestRequired(request);
		} else if (request != null) {
			request.dispose();
		}
	}

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyUtilityNetworkRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
	private static native void nativeDestroyUtilityNetworkRequestRequiredCallback(long handle, long callbackHandle);

	/**
	 * Gets the instance id of the native object, cached after the first call.
	 *
	 */
	@Override
	public Long getInstanceId() {
		// The volatile field makes a stored id visible to other threads. This check-then-set is
		// not atomic, so concurrent first calls may each query native code.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}
	private static native long nativeGetInstanceId(long handle);


	/**
	 * Create a UtilityElement from an ArcGISFeature.
	 *
	 *
	 * @param feature Underlying ArcGISFeature
	 * @return New utility element
	 */
	public CoreUtilityElement createElementWithArcGISFeature(CoreArcGISFeature feature) {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithArcGISFeature(getHandle(),
			feature != null ? feature.getHandle() : 0));
	}
	private static native long nativeCreateElementWithArcGISFeature(long handle, long feature);


	/**
	 * Create a UtilityElement from an ArcGISFeature and a terminal.
	 *
	 *
	 * @param feature Underlying ArcGISFeature
	 * @param terminal UtilityTerminal belonging to this element
	 * @return New utility element
	 */
	public CoreUtilityElement createElementWithArcGISFeatureAndTerminal(CoreArcGISFeature feature, CoreUtilityTerminal terminal) {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithArcGISFeatureAndTerminal(getHandle(),
			feature != null ? feature.getHandle() : 0,
			terminal != null ? terminal.getHandle() : 0));
	}
	private static native long nativeCreateElementWithArcGISFeatureAndTerminal(long handle, long feature, long terminal);


	/**
	 * Create a UtilityElement from an asset type and global id.
	 *
	 *
	 * @param assetType Underlying UtilityAssetType
	 * @param globalId UtilityElement global id
	 * @return A new UtilityElement object
	 */
	public CoreUtilityElement createElementWithAssetType(CoreUtilityAssetType assetType, CoreGUID globalId) {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithAssetType(getHandle(),
			assetType != null ? assetType.getHandle() : 0,
			globalId != null ? globalId.getHandle() : 0));
	}
	private static native long nativeCreateElementWithAssetType(long handle, long assetType, long globalId);


	/**
	 * Create a UtilityElement from an asset type, global id, and terminal.
	 *
	 *
	 * @param assetType Underlying UtilityAssetType
	 * @param globalId  UtilityElement global id
	 * @param terminal  UtilityTerminal belonging to this element
	 * @return A new UtilityElement object
	 */
	public CoreUtilityElement createElementWithAssetTypeAndTerminal(CoreUtilityAssetType assetType, CoreGUID globalId, CoreUtilityTerminal terminal) {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeCreateElementWithAssetTypeAndTerminal(getHandle(),
			assetType != null ? assetType.getHandle() : 0,
			globalId != null ? globalId.getHandle() : 0,
			terminal != null ? terminal.getHandle() : 0));
	}
	private static native long nativeCreateElementWithAssetTypeAndTerminal(long handle, long assetType, long globalId, long terminal);


	/**
	 * Gets the features corresponding to the given utility elements.
	 *
	 * @param elements Vector of utility elements.
	 * @return CoreTask of the features or CoreError
	 */
	public CoreTask getFeaturesForElements(CoreVector elements) {
		return CoreTask.createCoreTaskFromHandle(nativeGetFeaturesForElements(getHandle(),
			elements != null ? elements.getHandle() : 0));
	}
	private static native long nativeGetFeaturesForElements(long handle, long elements);


	/**
	 * Traverse the UtilityNetwork utilizing the trace parameters.
	 *
	 *
	 * @param parameters UtilityTraceParameters to be used in the trace
	 * @return CoreTask of CoreUtilityTraceResults or CoreError
	 */
	public CoreTask trace(CoreUtilityTraceParameters parameters) {
		return CoreTask.createCoreTaskFromHandle(nativeTrace(getHandle(),
			parameters != null ? parameters.getHandle() : 0));
	}
	private static native long nativeTrace(long handle, long parameters);


	/**
	 * Get associations, of any type, connected to the specified UtilityElement.
	 *
	 *
	 * @param element Input element
	 * @return CoreTask of resultant array of UtilityAssociations or CoreError
	 */
	public CoreTask getAssociations(CoreUtilityElement element) {
		return CoreTask.createCoreTaskFromHandle(nativeGetAssociations(getHandle(),
			element != null ? element.getHandle() : 0));
	}
	private static native long nativeGetAssociations(long handle, long element);


	/**
	 * Get associations with the given association type that are connected to the
	 * given UtilityElement.
	 *
	 *
	 * @param element Input element
	 * @param type    UtilityAssociationType of associations required
	 * @return CoreTask of resultant array of UtilityAssociations or CoreError
	 */
	public CoreTask getAssociationsWithAssociationType(CoreUtilityElement element, CoreUtilityAssociationType type) {
		// Unlike the object arguments, type must not be null: type.getValue() would throw
		// NullPointerException.
		return CoreTask.createCoreTaskFromHandle(nativeGetAssociationsWithAssociationType(getHandle(),
			element != null ? element.getHandle() : 0,
			type.getValue()));
	}
	private static native long nativeGetAssociationsWithAssociationType(long handle, long element, int type);


	/**
	 * Get associations, of any type, of all connected elements within a specific extent.
	 *
	 * @param extent Envelope to select elements within
	 * @return CoreTask of resultant array of UtilityAssociations or CoreError
	 */
	public CoreTask getAssociationsWithEnvelope(CoreEnvelope extent) {
		return CoreTask.createCoreTaskFromHandle(nativeGetAssociationsWithEnvelope(getHandle(),
			extent != null ? extent.getHandle() : 0));
	}
	private static native long nativeGetAssociationsWithEnvelope(long handle, long extent);


	/**
	 * Get associations with the given association type of all connected
	 * elements within a specific extent.
	 *
	 * @param extent Envelope to select elements within
	 * @param type   UtilityAssociationType of associations required
	 * @return CoreTask of resultant array of UtilityAssociations or CoreError
	 */
	public CoreTask getAssociationsWithEnvelopeAndAssociationType(CoreEnvelope extent, CoreUtilityAssociationType type) {
		// type must not be null here either, since its value is read directly.
		return CoreTask.createCoreTaskFromHandle(nativeGetAssociationsWithEnvelopeAndAssociationType(getHandle(),
			extent != null ? extent.getHandle() : 0,
			type.getValue()));
	}
	private static native long nativeGetAssociationsWithEnvelopeAndAssociationType(long handle, long extent, int type);


	/**
	 * Queries the named trace configurations matching the supplied
	 * CoreUtilityNamedTraceConfigurationQueryParameters.
	 *
	 *
	 * @param parameters CoreUtilityNamedTraceConfiguration search parameters
	 * @return CoreTask that holds an array of CoreUtilityNamedTraceConfiguration objects or CoreError
	 */
	public CoreTask queryNamedTraceConfigurations(CoreUtilityNamedTraceConfigurationQueryParameters parameters) {
		return CoreTask.createCoreTaskFromHandle(nativeQueryNamedTraceConfigurations(getHandle(),
			parameters != null ? parameters.getHandle() : 0));
	}
	private static native long nativeQueryNamedTraceConfigurations(long handle, long parameters);


	/**
	 * Returns the definition of the utility network.
	 *
	 */
	public CoreUtilityNetworkDefinition getDefinition() {
		return CoreUtilityNetworkDefinition.createCoreUtilityNetworkDefinitionFromHandle(nativeGetDefinition(getHandle()));
	}
	private static native long nativeGetDefinition(long handle);


	/**
	 * The Geodatabase used by the utility network.
	 *
	 */
	public CoreGeodatabase getGeodatabase() {
		return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetGeodatabase(getHandle()));
	}
	private static native long nativeGetGeodatabase(long handle);



	/**
	 * The service geodatabase used by the utility network.
	 *
	 */
	public CoreServiceGeodatabase getServiceGeodatabase() {
		return CoreServiceGeodatabase.createCoreServiceGeodatabaseFromHandle(nativeGetServiceGeodatabase(getHandle()));
	}
	private static native long nativeGetServiceGeodatabase(long handle);


	/**
	 * Gets the load error for the object, if any.
	 *
	 */
	@Override
	public CoreError getLoadError() {
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
	}
	private static native long nativeGetLoadError(long handle);


	/**
	 * Gets the LoadStatus state of the object.
	 *
	 */
	@Override
	public CoreLoadStatus getLoadStatus() {
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}
	private static native int nativeGetLoadStatus(long handle);


	/**
	 * The name of the utility network, or null if there is none.
	 *
	 */
	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		// Native code returns UTF-8 bytes. A null array gives a null name.
		String result = (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
		return result;
	}
	private static native byte[] nativeGetName(long handle);


	/**
	 * The URI of the utility network, or null if there is none.
	 *
	 */
	public String getURI() {
		byte[] bytes = nativeGetURI(getHandle());
		String result = (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
		return result;
	}
	private static native byte[] nativeGetURI(long handle);


	/**
	 * Returns the value of the native handle.
	 */
	public long getHandle() {
		return mHandle;
	}

	


	/**
	 * Cached instance id of this object.
	 */
	private volatile Long mInstanceId;
	
	protected long mHandle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are removed while mHandle is still valid, because each removal passes the
			// network handle to native code.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}

	/**
	 * Each removal is skipped when its callback handle is 0, so this is safe to call whether or
	 * not a callback was set.
	 */
	private void disposeCallbacks() {
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	/**
	 * Frees the native object; call when done.
	 */
	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// An exception from disposal is printed, not rethrown, so super.finalize still runs.
		try {
			disposeInner();
		} catch (Exception nativeException) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityNetwork.\n" + nativeException.getMessage());
			nativeException.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeCreateWithURI(String uri);

	private static native long nativeCreateWithURIAndMap(String uri, long map);

	/**
	 * Public, so that other code can destroy a handle it holds without a wrapper.
	 */
	public static native void nativeDestroy(long handle);

	@Override
	public void close() {
		dispose();
	}

}
