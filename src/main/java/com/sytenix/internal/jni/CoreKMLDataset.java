/*
 * Wraps a native KML dataset handle in a Java object that creates it from a URI or a root node,
 * forwards load and query calls to native code, and relays six kinds of native events to Java
 * listeners. Each setter keeps its listener only through a WeakReference and registers this
 * object, not the listener, with native code, which later calls the matching on* method. That
 * method wraps any handle it receives and either hands it to the live listener or disposes it.
 * Disposal, reached through close, dispose or the finalizer, runs once: it unregisters every
 * callback while mHandle is still valid, then destroys the native handle and zeroes it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLDataset implements Closeable, CoreInstanceId, CoreLoadable, CoreRemoteResource {
    static {
        // Calls the environment initializer when the class loads, before any native method below
        // can run.
        ArcGISEnvironment.initialize();
    }

    /**
     * Guards disposal so only the first of close, dispose or finalize does the work; later calls
     * find it already true and return.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Cache for getInstanceId, null until first requested; volatile so a value set on one thread
     * is visible to others.
     */
    private volatile Long mInstanceId;
    /**
     * Native object address, 0 when none was created or it was already destroyed; the factory
     * method assigns it directly.
     */
    protected long mHandle;
    /**
     * Each callback kind keeps a pair of fields: the native registration handle, 0 when not
     * registered, and a weak reference to the listener, so registering does not keep the listener
     * alive.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mKMLNetworkLinkMessageReceivedCallbackHandle;
    private WeakReference<CoreOnKMLNetworkLinkMessageReceivedCallbackListener> mKMLNetworkLinkMessageReceivedCallbackListener;
    private long mKMLNodeBalloonVisibilityChangedCallbackHandle;
    private WeakReference<CoreOnKMLNodeBalloonVisibilityChangedCallbackListener> mKMLNodeBalloonVisibilityChangedCallbackListener;
    private long mKMLNodeRefreshStatusChangedCallbackHandle;
    private WeakReference<CoreOnKMLNodeRefreshStatusChangedCallbackListener> mKMLNodeRefreshStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public CoreKMLDataset() {
    }

    public CoreKMLDataset(String uri) {

        // The handle returned by native code is owned by this object and destroyed on disposal.
        mHandle = nativeCreateWithURI(uri);
    }

    public CoreKMLDataset(CoreKMLNode rootNode) {

        // A null root node is passed to native code as handle 0.
        mHandle = nativeCreateWithRootNode(rootNode != null ? rootNode.getHandle() : 0);
    }

    /**
     * Adopts an existing native handle instead of creating one and returns null for 0; the new
     * wrapper owns the handle, so disposing it destroys that native object.
     */
    public static CoreKMLDataset createCoreKMLDatasetFromHandle(long handle) {
        if (handle == 0)
            return null;

        CoreKMLDataset result = new CoreKMLDataset();
        // The no-arg constructor leaves mHandle at 0, so for this class the destroy branch is
        // skipped and only the adopted handle is kept.
        if (result.mHandle != 0) {
            nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
        return result;
    }

    private native static long nativeCreateWithURI(String uri);

    private native static long nativeCreateWithRootNode(long rootNodeHandle);

    public native static void nativeDestroy(long handle);

    private native static void nativeCancelLoad(long handle);

    private native static int nativeGetLoadStatus(long handle);

    private native static long nativeGetLoadError(long handle);

    private native static void nativeLoad(long handle);

    private native static long nativeSetDoneLoadingCallback(long handle, Object listener);

    private native static void nativeDestroyKMLDatasetDoneLoadingCallback(long handle, long callbackHandle);

    private native static long nativeSetKMLNetworkLinkMessageReceivedCallback(long handle, Object listener);

    private native static void nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(long handle, long callbackHandle);

    private native static long nativeSetKMLNodeBalloonVisibilityChangedCallback(long handle, Object listener);

    private native static void nativeDestroyKMLDatasetKMLNodeBalloonVisibilityChangedCallback(long handle, long callbackHandle);

    private native static long nativeSetKMLNodeRefreshStatusChangedCallback(long handle, Object listener);

    private native static void nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(long handle, long callbackHandle);

    private native static long nativeSetLoadStatusChangedCallback(long handle, Object listener);

    private native static void nativeDestroyKMLDatasetLoadStatusChangedCallback(long handle, long callbackHandle);

    private native static long nativeSetRequestRequiredCallback(long handle, Object listener);

    private native static void nativeDestroyKMLDatasetRequestRequiredCallback(long handle, long callbackHandle);

    private native static long nativeGetInstanceId(long handle);

    private native static long nativeGetRootNodes(long handle);

    private native static void nativeRetryLoad(long handle);

    private native static byte[] nativeGetURI(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Fallback for objects never closed: exceptions from disposal are printed to standard error
     * instead of escaping, and super.finalize still runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLDataset.\n"
                               + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    private void disposeInner() {
        // compareAndSet keeps disposal to one run even if close and the finalizer race.
        if (mDisposed.compareAndSet(false, true)) {
            // dispose all callbacks
            disposeCallbacks();

            // Callbacks were removed just before this, because each unregister call passes mHandle
            // and needs it still valid.
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            // After zeroing, getHandle returns 0 for any later use of this wrapper.
            mHandle = 0;
        }
    }

    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Replaces any earlier registration: the old native callback is destroyed first, and a null
     * listener leaves none registered. Native code gets this object and later calls onDoneLoading,
     * which reads the listener through the weak reference.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    /**
     * Does nothing when nothing is registered; otherwise it unregisters and clears both fields, so
     * a later disposeCallbacks does not unregister twice.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyKMLDatasetDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Same replace-then-register pattern as setDoneLoadingCallback; events arrive in
     * onKMLNetworkLinkMessageReceived.
     */
    public void setKMLNetworkLinkMessageReceivedCallback(CoreOnKMLNetworkLinkMessageReceivedCallbackListener listener) {
        disposeKMLNetworkLinkMessageReceivedCallback();
        if (listener != null) {
            mKMLNetworkLinkMessageReceivedCallbackListener = new WeakReference<>(listener);
            mKMLNetworkLinkMessageReceivedCallbackHandle = nativeSetKMLNetworkLinkMessageReceivedCallback(mHandle, this);
        }
    }

    private void disposeKMLNetworkLinkMessageReceivedCallback() {
        if (mKMLNetworkLinkMessageReceivedCallbackHandle != 0) {
            nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(mHandle, mKMLNetworkLinkMessageReceivedCallbackHandle);
            mKMLNetworkLinkMessageReceivedCallbackHandle = 0;
            mKMLNetworkLinkMessageReceivedCallbackListener = null;
        }
    }

    /**
     * Same pattern; events arrive in onKMLNodeBalloonVisibilityChanged.
     */
    public void setKMLNodeBalloonVisibilityChangedCallback(CoreOnKMLNodeBalloonVisibilityChangedCallbackListener listener) {
        disposeKMLNodeBalloonVisibilityChangedCallback();
        if (listener != null) {
            mKMLNodeBalloonVisibilityChangedCallbackListener = new WeakReference<>(listener);
            mKMLNodeBalloonVisibilityChangedCallbackHandle = nativeSetKMLNodeBalloonVisibilityChangedCallback(mHandle, this);
        }
    }

    private void disposeKMLNodeBalloonVisibilityChangedCallback() {
        if (mKMLNodeBalloonVisibilityChangedCallbackHandle != 0) {
            nativeDestroyKMLDatasetKMLNodeBalloonVisibilityChangedCallback(mHandle, mKMLNodeBalloonVisibilityChangedCallbackHandle);
            mKMLNodeBalloonVisibilityChangedCallbackHandle = 0;
            mKMLNodeBalloonVisibilityChangedCallbackListener = null;
        }
    }

    /**
     * Same pattern; events arrive in onKMLNodeRefreshStatusChanged.
     */
    public void setKMLNodeRefreshStatusChangedCallback(CoreOnKMLNodeRefreshStatusChangedCallbackListener listener) {
        disposeKMLNodeRefreshStatusChangedCallback();
        if (listener != null) {
            mKMLNodeRefreshStatusChangedCallbackListener = new WeakReference<>(listener);
            mKMLNodeRefreshStatusChangedCallbackHandle = nativeSetKMLNodeRefreshStatusChangedCallback(mHandle, this);
        }
    }

    private void disposeKMLNodeRefreshStatusChangedCallback() {
        if (mKMLNodeRefreshStatusChangedCallbackHandle != 0) {
            nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(mHandle, mKMLNodeRefreshStatusChangedCallbackHandle);
            mKMLNodeRefreshStatusChangedCallbackHandle = 0;
            mKMLNodeRefreshStatusChangedCallbackListener = null;
        }
    }

    /**
     * Same pattern; events arrive in onLoadStatusChanged.
     */
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyKMLDatasetLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Same pattern; events arrive in onRequestRequired.
     */
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyKMLDatasetRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Fetched from native code on the first call and cached, so later calls return the same Long
     * without a native call.
     */
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public CoreArray getRootNodes() {
        return CoreArray.createFromHandle(nativeGetRootNodes(getHandle()));
    }

    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    /**
     * Native code returns the URI as UTF-8 bytes; a null array becomes a null String.
     */
    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Unregisters all six callback kinds; each step does nothing for a kind that was never
     * registered.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeKMLNetworkLinkMessageReceivedCallback();
        disposeKMLNodeBalloonVisibilityChangedCallback();
        disposeKMLNodeRefreshStatusChangedCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * Called by native code when loading ends. The error handle is wrapped and passed to the
     * listener. If the listener was never set or has been collected, a non-null error is disposed
     * here instead.
     */
    @SuppressWarnings("WeakerAccess")
    public void onDoneLoading(long errorHandle) {
        CoreError ex = CoreError.createCoreErrorFromHandle(errorHandle);
        CoreDoneLoadingCallbackListener listener =
                mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null)
            listener.doneLoading(ex);
        else if (ex != null)
              ex.dispose();
    }

    /**
     * The message bytes are decoded as UTF-8 before they reach the listener; without a live
     * listener, the wrapped network link is disposed.
     */
    @SuppressWarnings("WeakerAccess")
    public void onKMLNetworkLinkMessageReceived(long networkLinkHandle, byte[] message) {
        CoreKMLNetworkLink networkLink = CoreKMLNetworkLink.createCoreKMLNetworkLinkFromHandle(networkLinkHandle);
        CoreOnKMLNetworkLinkMessageReceivedCallbackListener listener =
                mKMLNetworkLinkMessageReceivedCallbackListener != null ? mKMLNetworkLinkMessageReceivedCallbackListener.get() : null;
        if (listener != null)
            listener.onKMLNetworkLinkMessageReceived(networkLink, new String(message, StandardCharsets.UTF_8));
        else if (networkLink != null)
              networkLink.dispose();
    }

    /**
     * Same hand-off rule: the wrapped node goes to the listener, or it is disposed when the weak
     * reference is empty.
     */
    @SuppressWarnings("WeakerAccess")
    public void onKMLNodeBalloonVisibilityChanged(long variantNodeHandle, boolean isVisible) {
        CoreKMLNode variantNode = CoreKMLNode.createFromHandle(variantNodeHandle);
        CoreOnKMLNodeBalloonVisibilityChangedCallbackListener listener =
                mKMLNodeBalloonVisibilityChangedCallbackListener != null ? mKMLNodeBalloonVisibilityChangedCallbackListener.get() : null;
        if (listener != null)
            listener.onKMLNodeBalloonVisibilityChanged(variantNode, isVisible);
        else if (variantNode != null)
              variantNode.dispose();
    }

    /**
     * The int status is mapped through CoreKMLRefreshStatus.fromValue only when a listener exists;
     * otherwise the node wrapper is disposed.
     */
    @SuppressWarnings("WeakerAccess")
    public void onKMLNodeRefreshStatusChanged(long variantNodeHandle, int nodeStatus) {
        CoreKMLNode variantNode = CoreKMLNode.createFromHandle(variantNodeHandle);
        CoreOnKMLNodeRefreshStatusChangedCallbackListener listener =
                mKMLNodeRefreshStatusChangedCallbackListener != null ? mKMLNodeRefreshStatusChangedCallbackListener.get() : null;
        if (listener != null)
            listener.onKMLNodeRefreshStatusChanged(variantNode, CoreKMLRefreshStatus.fromValue(nodeStatus));
        else if (variantNode != null)
              variantNode.dispose();
    }

    /**
     * Only an int arrives, so there is nothing to dispose; the event is dropped when no live
     * listener exists.
     */
    @SuppressWarnings("WeakerAccess")
    public void onLoadStatusChanged(int loadStatus) {
        CoreLoadStatusChangedCallbackListener listener =
                mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null)
            listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }

    /**
     * The CoreRequest wrapper passes to the listener, or it is disposed when the listener is gone.
     */
    @SuppressWarnings("WeakerAccess")
    public void onRequestRequired(long requestHandle) {
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener listener =
                mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null)
            listener.requestRequired(request);
        else if (request != null)
              request.dispose();
    }
}
