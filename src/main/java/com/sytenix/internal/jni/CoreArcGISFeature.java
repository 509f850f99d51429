/*
 * Extends the feature wrapper with attachment editing, feature relationships and the loadable
 * contract. Each operation forwards to a static native method keyed by the inherited handle.
 * Attachment operations return CoreTask wrappers around a native task handle rather than results.
 * Three loading events each hold one weakly referenced listener; registration passes this feature
 * to the native side, and events come back through the on* methods. Disposal here only tears down
 * these callbacks, once, and leaves the handle to the superclass.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeature extends CoreFeature implements CoreLoadable {
    private static native long nativeAddAttachment(long handle, String stringName, String stringContentType, byte[] binaryData);
    private static native void nativeCancelLoad(long handle);
    private static native long nativeDeleteAttachment(long handle, long attachmentHandle);
    private static native long nativeDeleteAttachments(long handle, long attachmentsHandle);
    private static native void nativeDestroyArcGISFeatureDoneLoadingCallback(long handle, long callbackHandle);
    private static native void nativeDestroyArcGISFeatureLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native void nativeDestroyArcGISFeatureRequestRequiredCallback(long handle, long callbackHandle);
    private static native long nativeFetchAttachments(long handle);
    private static native boolean nativeGetCanEditAttachments(long handle);
    private static native boolean nativeGetCanUpdateGeometry(long handle);
    private static native long nativeGetFeatureSubtype(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native void nativeLoad(long handle);
    private static native boolean nativeRefreshObjectId(long handle);
    private static native void nativeRelateFeature(long handle, long relatedFeatureHandle);
    private static native void nativeRelateFeatureWithRelationshipInfo(long handle, long relatedFeatureHandle, long relationshipInfoHandle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, Object doneLoadingCallbackListener);
    private static native long nativeSetLoadStatusChangedCallback(long handle, Object loadStatusChangedCallbackListener);
    private static native long nativeSetRequestRequiredCallback(long handle, Object requestRequiredCallbackListener);
    private static native void nativeUnrelateFeature(long handle, long relatedFeatureHandle);
    private static native long nativeUpdateAttachment(long handle, long attachmentHandle, String stringName, String stringContentType, byte[] binaryData);

    public CoreTask addAttachment(String name, String contentType, byte[] data) {
        // Name, content type and byte array are passed as given; the result is a task wrapper, not
        // the created attachment.
        return CoreTask.createCoreTaskFromHandle(nativeAddAttachment(getHandle(), name, contentType, data));
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    public CoreTask deleteAttachment(CoreAttachment attachment) {
        // A null attachment is sent as handle 0 rather than failing in Java.
        return CoreTask.createCoreTaskFromHandle(nativeDeleteAttachment(getHandle(), attachment != null ? attachment.getHandle() : 0));
    }

    public CoreTask deleteAttachments(CoreVector attachments) {
        // A null vector is sent as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeDeleteAttachments(getHandle(), attachments != null ? attachments.getHandle() : 0));
    }

    @Override
    public void dispose() {
        // Callbacks are unregistered before the superclass disposes, since each unregister call
        // passes mHandle. The finally block runs super.dispose even if a callback teardown throws.
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    public CoreTask fetchAttachments() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchAttachments(getHandle()));
    }

    /**
     * Only the callbacks are torn down here. The exception is printed, and super.finalize in the
     * finally block handles the rest of the wrapper.
     */
    @Override public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArcGISFeature.\n"+e.getMessage());
            e.printStackTrace();
        }finally {
            //noinspection ConstantConditions
            super.finalize();
        }
    }

    public boolean getCanEditAttachments() {
        return nativeGetCanEditAttachments(getHandle());
    }

    public boolean getCanUpdateGeometry() {
        return nativeGetCanUpdateGeometry(getHandle());
    }

    public CoreFeatureSubtype getFeatureSubtype() {
        return CoreFeatureSubtype.createCoreFeatureSubtypeFromHandle(nativeGetFeatureSubtype(getHandle()));
    }

    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        // The native side returns a plain int, which CoreLoadStatus.fromValue maps to the enum.
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * The error handle is wrapped before the listener is looked up. When no live listener exists,
     * the wrapper is disposed at once; the null check covers a factory call that yields no
     * wrapper.
     */
    public void onDoneLoading(long doneLoadingHandle) {
        CoreDoneLoadingCallbackListener localListener = null;
        CoreError localdoneLoadingHandle = CoreError.createCoreErrorFromHandle(doneLoadingHandle);
        if (mDoneLoadingCallbackListener != null) {
            localListener = mDoneLoadingCallbackListener.get();
        }
        if (localListener != null) {
            localListener.doneLoading(localdoneLoadingHandle);
        } else if (localdoneLoadingHandle != null) {
            localdoneLoadingHandle.dispose();
        }
    }

    /**
     * The int is converted only when a listener is alive. There is no wrapper, so nothing needs
     * disposing on the no-listener path.
     */
    public void onLoadStatusChanged(int newLoadStatus) {
        CoreLoadStatusChangedCallbackListener localListener = null;
        if (mLoadStatusChangedCallbackListener != null) {
            localListener = mLoadStatusChangedCallbackListener.get();
        }
        if (localListener != null) {
            localListener.loadStatusChanged(CoreLoadStatus.fromValue(newLoadStatus));
        }
    }

    /**
     * Same pattern as onDoneLoading: a live listener takes the request wrapper, otherwise it is
     * disposed immediately.
     */
    public void onRequestRequired(long requestHandle) {
        CoreRequestRequiredCallbackListener localListener = null;
        CoreRequest localrequestHandle = CoreRequest.createFromHandle(requestHandle);
        if (mRequestRequiredCallbackListener != null) {
            localListener = mRequestRequiredCallbackListener.get();
        }
        if (localListener != null) {
            localListener.requestRequired(localrequestHandle);
        } else if (localrequestHandle != null) {
            localrequestHandle.dispose();
        }
    }

    public boolean refreshObjectId() {
        return nativeRefreshObjectId(getHandle());
    }

    public void relateFeature(CoreArcGISFeature relatedFeature) {
        // A null related feature is sent as handle 0.
        nativeRelateFeature(getHandle(), relatedFeature != null ? relatedFeature.getHandle() : 0);
    }

    public void relateFeatureWithRelationshipInfo(CoreArcGISFeature relatedFeature, CoreRelationshipInfo relationshipInfo) {
        // Each null argument is sent independently as handle 0.
        nativeRelateFeatureWithRelationshipInfo(getHandle(), relatedFeature != null ? relatedFeature.getHandle() : 0, relationshipInfo != null ? relationshipInfo.getHandle() : 0);
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener)
    {
        // Clears any earlier registration first, so there is at most one native done-loading
        // callback, and null simply unregisters.
        disposeDoneLoadingCallback();
        if (callbackListener != null) {
            mDoneLoadingCallbackListener= new WeakReference<>(callbackListener);
            // The native side is given this feature, not the listener. The listener is reachable
            // only through the weak reference, so the caller must hold it strongly.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    /**
     * Nonzero only while registered; disposeDoneLoadingCallback tests it against 0 before
     * unregistering.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener)
    {
        disposeLoadStatusChangedCallback();
        if (callbackListener != null) {
            mLoadStatusChangedCallbackListener= new WeakReference<>(callbackListener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener)
    {
        disposeRequestRequiredCallback();
        if (callbackListener != null) {
            mRequestRequiredCallbackListener= new WeakReference<>(callbackListener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void unrelateFeature(CoreArcGISFeature relatedFeature) {
        nativeUnrelateFeature(getHandle(), relatedFeature != null ? relatedFeature.getHandle() : 0);
    }

    public CoreTask updateAttachment(CoreAttachment attachment, String name, String contentType, byte[] data) {
        // A null attachment becomes handle 0; the name, content type and data pass through
        // unchanged.
        return CoreTask.createCoreTaskFromHandle(nativeUpdateAttachment(getHandle(), attachment != null ? attachment.getHandle() : 0, name, contentType, data));
    }

    /**
     * Returns null for handle 0. The private constructor sets no handle, but any nonzero value
     * left in the inherited mHandle is destroyed before the given handle is adopted.
     */
    public static CoreArcGISFeature createCoreArcGISFeatureFromHandle(long handle) {
        CoreArcGISFeature coreArcGISFeature = null;
        if (handle != 0) {
            coreArcGISFeature = new CoreArcGISFeature();
            if (coreArcGISFeature.mHandle != 0) {
                nativeDestroy(coreArcGISFeature.mHandle);
            }
            coreArcGISFeature.mHandle = handle;
        }
        return coreArcGISFeature;
    }

    /**
     * Runs the three teardowns in turn; each one skips itself when its handle is 0.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // Needs mHandle to still be set, which is why dispose and finalize run this before the
            // superclass does its part.
            nativeDestroyArcGISFeatureDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Unlike a class that destroys its own handle, this never destroys or zeroes the handle.
     * dispose leaves that to super.dispose, and finalize leaves it to super.finalize.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyArcGISFeatureLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyArcGISFeatureRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Separate from any guard in the superclass; it only keeps this class's callback teardown from
     * running twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Private, so only code in this class can construct one; outside callers get instances through
     * createCoreArcGISFeatureFromHandle.
     */
    private CoreArcGISFeature() {
    }
}
