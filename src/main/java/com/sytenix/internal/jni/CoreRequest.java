/*
 * Wraps a native request object behind a long handle and exposes its properties and
 * response-handling calls by passing that handle to static native methods. createFromHandle reads
 * the native object type and hands the handle to the matching subtype factory, so callers get the
 * most specific wrapper. Each wrapper owns its handle: dispose, close and finalize all end in
 * disposeInner, which first releases any registered cancel callback and then destroys the native
 * object at most once. A cancel listener is registered through setCancelRequestCallback and
 * reached through onCancelRequest.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 An object representing an REST request.
 */
public class CoreRequest implements java.io.Closeable, com.sytenix.internal.jni.CoreAPIKeyResource, com.sytenix.internal.jni.CoreInstanceId {

	static {
		// Runs on class initialization, so the environment is set up before any of this class's
		// native methods can be called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Returns null for a zero handle; otherwise the new wrapper takes ownership of the handle and
	 * destroys it when disposed.
	 */
	public static CoreRequest createCoreRequestFromHandle(long handle) {
		CoreRequest obj = null;
		if (handle != 0) {
			obj = new CoreRequest();
			// A wrapper built by the no-argument constructor still has mHandle 0, so this destroy
			// branch is skipped and the handle is simply adopted.
			if (obj.mHandle != 0) {
				nativeDestroy(obj.mHandle);
			}
			obj.mHandle = handle;
		}
		return obj;
	}

	/**
	 * Use this rather than createCoreRequestFromHandle when the handle may belong to a more
	 * specific request kind, because the native object type decides which wrapper class is built.
	 */
	public static CoreRequest createFromHandle(long handle) {
		if (handle == 0) {
			return null;
		}
		CoreRequest obj;
		// fromValue throws UnsupportedOperationException for an integer with no matching constant,
		// so such handles fail here, before the switch.
		CoreRequestType type = CoreRequestType.fromValue(nativeGetObjectType(handle));
		switch(type) {
			case JSONREQUEST:
				obj = CoreJSONRequest.createCoreJSONRequestFromHandle(handle);
				break;
			case FILEREQUEST:
				obj = CoreFileRequest.createCoreFileRequestFromHandle(handle);
				break;
			case IMAGEREQUEST:
				obj = CoreImageRequest.createCoreImageRequestFromHandle(handle);
				break;
			case JOBREQUEST:
				obj = CoreJobRequest.createCoreJobRequestFromHandle(handle);
				break;
			case LOADREQUEST:
				obj = CoreLoadRequest.createCoreLoadRequestFromHandle(handle);
				break;
			case RASTERREQUEST:
				obj = CoreRasterRequest.createCoreRasterRequestFromHandle(handle);
				break;
			// Only a native object typed as a plain request gets the base wrapper; every other
			// listed kind goes to its own subtype factory.
			case REQUEST:
				obj = CoreRequest.createCoreRequestFromHandle(handle);
				break;
			case SCENEREQUEST:
				obj = CoreSceneRequest.createCoreSceneRequestFromHandle(handle);
				break;
			case SERVICEREQUEST:
				obj = CoreServiceRequest.createCoreServiceRequestFromHandle(handle);
				break;
			case TILEREQUEST:
				obj = CoreTileRequest.createCoreTileRequestFromHandle(handle);
				break;
			// UNKNOWN (value -1) has no case and ends up here, so a valid enum constant can still
			// be rejected.
			default:
				throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
		}
		return obj;
	}

	/**
	 Close the underlying object
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 Closes the underlying object.
	 */
	public void close() {
		dispose();
	}

	/**
	 destroy the native object.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			// Errors while releasing the native object are printed instead of propagated, and
			// super.finalize still runs from the finally block.
			disposeInner();
		}
		catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreRequest.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 The API key.
	 */
	public String getAPIKey() {
		// Native strings arrive as UTF-8 bytes; a null array gives null, not an empty string.
		byte[] bytes = nativeGetAPIKey(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 The attachments buffer.
	 */
	public CoreArray getAttachments() {
		// The returned wrappers come from their own factories, which return null when the native
		// call yields a zero handle.
		return CoreArray.createFromHandle(nativeGetAttachments(getHandle()));
	}

	/**
	 The authentication mode.
	 */
	public CoreArcGISAuthenticationMode getAuthenticationMode() {
		return CoreArcGISAuthenticationMode.fromValue(nativeGetAuthenticationMode(getHandle()));
	}

	/**
	 The HTTP body.
	 */
	public CoreByteArray getBody() {
		return CoreByteArray.createCoreByteArrayFromHandle(nativeGetBody(getHandle()));
	}

	/**
	 True, if the request is canceled.
	 */
	public boolean getCanceled() {
		return nativeGetCanceled(getHandle());
	}

	/**
	 The requested content type.
	 */
	public String getContentType() {
		byte[] bytes = nativeGetContentType(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 The credential used for the request.
	 */
	public CoreArcGISCredential getCredential() {
		return CoreArcGISCredential.createFromHandle(nativeGetCredential(getHandle()));
	}

	/**
	 Checks the Etag header.
	 */
	public String getEtag() {
		byte[] bytes = nativeGetEtag(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 The HTTP operation.
	 */
	public CoreHTTPOperation getHTTPOperation() {
		return CoreHTTPOperation.fromValue(nativeGetHTTPOperation(getHandle()));
	}

	public long getHandle() { return mHandle; }

	/**
	 The HTTP headers.
	 */
	public CoreDictionary getHeaders() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetHeaders(getHandle()));
	}

	/**
	 The instance id used to distinguish request instances.
	 */
	public Long getInstanceId() {
		// The first call fetches the id from native code and caches it; later calls, including any
		// after dispose, return the cached value without touching the handle.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	/**
	 Checks if the data was provided by the cache.
	 */
	public boolean getIsDataAlreadyCached() {
		return nativeGetIsDataAlreadyCached(getHandle());
	}

	/**
	 The CoreRequest type.
	 */
	public com.sytenix.internal.jni.CoreRequestType getObjectType() {
		return com.sytenix.internal.jni.CoreRequestType.fromValue(nativeGetObjectType(getHandle()));
	}

	/**
	 A dictionary containing request parameters.
	 */
	public CoreDictionary getParameters() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetParameters(getHandle()));
	}

	/**
	 Request context, to match request with its response
	 */
	public Object getRequestContext() {
		return nativeGetRequestContext(getHandle());
	}

	/**
	 The request id.
	 */
	public long getRequestId() {
		return nativeGetRequestId(getHandle());
	}

	/**
	 The source type for this request.
	 */
	public com.sytenix.internal.jni.CoreRequestSourceType getSourceType() {
		return com.sytenix.internal.jni.CoreRequestSourceType.fromValue(nativeGetSourceType(getHandle()));
	}

	/**
	 The request URI.
	 */
	public String getURI() {
		byte[] bytes = nativeGetURI(getHandle());
		return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/**
	 Handle response served from cache.
	 */
	public void handleCachedResponse() {
		nativeHandleCachedResponse(getHandle());
	}

	/**
	 Handle response.
	 */
	public void handleResponse(byte[] body, String contentType, String etag, int statusCode, Object requestContext) {
		nativeHandleResponse(getHandle(), body, contentType, etag, statusCode, requestContext);
	}

	/**
	 Handle response with an HTTP status code.
	 */
	public void handleResponseWithHTTPStatusCode(byte[] body, String contentType, int httpStatusCode, Object requestContext) {
		nativeHandleResponseWithHTTPStatusCode(getHandle(), body, contentType, httpStatusCode, requestContext);
	}

	/**
	 Handle response with a response object.
	 */
	public void handleResponseWithResponse(byte[] body, String contentType, String etag, int statusCode, Object requestContext, Object response) {
		nativeHandleResponseWithResponse(getHandle(), body, contentType, etag, statusCode, requestContext, response);
	}

	/**
	 Cancel the request.
	 */
	public void onCancelRequest() {
		// The listener is held through a weak reference, so if it has been garbage collected or
		// never set, the cancel notification is silently dropped.
		CoreCancelRequestCallbackListener listener = mCancelRequestCallbackListener != null ? mCancelRequestCallbackListener.get() : null;
		if(listener != null) {
			listener.cancelRequest();
		}
	}

	/**
	 Set the API key.
	 */
	public void setAPIKey(String APIKey) {
		nativeSetAPIKey(getHandle(), APIKey);
	}

	/**
	 Property is intended to receive callback when request is canceled.
	 */
	public void setCancelRequestCallback(CoreCancelRequestCallbackListener listener) {
		// Any earlier registration is released first, so at most one native callback is live per
		// request; passing null just clears the current one.
		disposeCancelRequestCallback();
		if (listener == null) {
			return;
		}
		// Storing the listener weakly means this request does not keep it reachable; the caller
		// must hold its own reference for notifications to arrive.
		mCancelRequestCallbackListener = new WeakReference<CoreCancelRequestCallbackListener>(listener);
		// The native side receives this wrapper as the callback object and returns a registration
		// handle that is needed later to release it.
		mCancelRequestCallbackHandle = nativeSetCancelRequestCallback(mHandle, this);
	}

	protected long mHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void disposeCallbacks() {
		disposeCancelRequestCallback();
	}

	/**
	 * Does nothing unless a native registration exists, and relies on mHandle still being valid,
	 * which is why disposeInner calls it before destroying the object.
	 */
	private void disposeCancelRequestCallback() {
		if (mCancelRequestCallbackHandle != 0) {
			nativeDestroyRequestCancelRequestCallback(mHandle, mCancelRequestCallbackHandle);
			mCancelRequestCallbackHandle = 0;
			mCancelRequestCallbackListener = null;
		}
	}

	/**
	 * Volatile so a value cached on one thread is visible to others; concurrent first calls may
	 * each fetch and store the id.
	 */
	private volatile Long mInstanceId;

	private WeakReference<CoreCancelRequestCallbackListener> mCancelRequestCallbackListener;
	/**
	 * Zero means no native cancel callback is registered.
	 */
	private long mCancelRequestCallbackHandle;

	private void disposeInner() {
		// The compare-and-set lets only the first of dispose, close or finalize run the teardown;
		// later calls do nothing.
		if(mDisposed.compareAndSet(false,true))	{
			// Callbacks must be released while the native request still exists, so this step comes
			// before nativeDestroy.
			disposeCallbacks();
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle makes later getters pass 0 to native code instead of a destroyed
			// pointer.
			mHandle = 0;
		}
	}

	// native methods
	public static native void nativeDestroy(long classHandle);

	private static native void nativeDestroyRequestCancelRequestCallback(long handle, long callbackHandle);

	private static native byte[] nativeGetAPIKey(long handle);

	private static native long nativeGetAttachments(long handle);

	private static native int nativeGetAuthenticationMode(long handle);

	private static native long nativeGetBody(long handle);

	private static native boolean nativeGetCanceled(long handle);

	private static native byte[] nativeGetContentType(long handle);

	private static native long nativeGetCredential(long handle);

	private static native byte[] nativeGetEtag(long handle);

	private static native int nativeGetHTTPOperation(long handle);

	private static native long nativeGetHeaders(long handle);

	private static native long nativeGetInstanceId(long handle);

	private static native boolean nativeGetIsDataAlreadyCached(long handle);

	private static native int nativeGetObjectType(long handle);

	private static native long nativeGetParameters(long handle);

	private static native Object nativeGetRequestContext(long handle);

	private static native long nativeGetRequestId(long handle);

	private static native int nativeGetSourceType(long handle);

	private static native byte[] nativeGetURI(long handle);

	private static native void nativeHandleCachedResponse(long handle);

	private static native void nativeHandleResponse(long handle, byte[] body, String contentType, String etag, int statusCode, Object requestContext);

	private static native void nativeHandleResponseWithHTTPStatusCode(long handle, byte[] body, String contentType, int httpStatusCode, Object requestContext);

	private static native void nativeHandleResponseWithResponse(long handle, byte[] body, String contentType, String etag, int statusCode, Object requestContext, Object response);

	private static native void nativeSetAPIKey(long handle, String APIKey);

	private static native long nativeSetCancelRequestCallback(long handle, Object callback);
}
