/*
 * Wraps a native credential store reached through an opaque long handle. Each add, lookup and
 * removal goes to a static native method along with that handle, and any handle the native call
 * returns is wrapped in a Java object. Four event kinds can each have one listener. The setter
 * registers this store with the native side and keeps the listener only through a weak reference.
 * The matching on* method wraps the event's credential handle, decodes the UTF-8 payload and hands
 * both to the listener. Disposal runs once: registered callbacks are torn down first, then the
 * native store.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISCredentialStore implements Closeable {
    private static native void nativeAdd(long handle, long arcgisCredentialHandle);
    private static native void nativeAddForURL(long handle, long arcgisCredentialHandle, String stringUrl);
    private static native long nativeCreate();
    public static native void nativeDestroy(long handle);
    private static native void nativeDestroyArcGISCredentialStoreAllCredentialsRemovedCallback(long handle, long callbackHandle);
    private static native void nativeDestroyArcGISCredentialStoreCredentialAddedCallback(long handle, long callbackHandle);
    private static native void nativeDestroyArcGISCredentialStoreCredentialRemovedCallback(long handle, long callbackHandle);
    private static native void nativeDestroyArcGISCredentialStoreCredentialUpdatedCallback(long handle, long callbackHandle);
    private static native long nativeGetCredential(long handle, String stringSigninUrl);
    private static native long nativeGetCredentials(long handle);
    private static native boolean nativeRemove(long handle, long arcgisCredentialHandle);
    private static native void nativeRemoveAll(long handle);
    private static native long nativeRemoveCredentials(long handle, String stringSigninUrl);
    private static native long nativeSetAllCredentialsRemovedCallback(long handle, Object allCredentialsRemovedCallbackListener);
    private static native long nativeSetCredentialAddedCallback(long handle, Object credentialAddedCallbackListener);
    private static native long nativeSetCredentialRemovedCallback(long handle, Object credentialRemovedCallbackListener);
    private static native long nativeSetCredentialUpdatedCallback(long handle, Object credentialUpdatedCallbackListener);

    static {
        // Runs once, when the class is initialized, so it comes before any constructor or native
        // call made through this class.
        ArcGISEnvironment.initialize();
    }

    public void add(CoreArcGISCredential arcgisCredential) {
        // A null credential is passed to the native side as handle 0 rather than raising a
        // NullPointerException here.
        nativeAdd(getHandle(), arcgisCredential != null ? arcgisCredential.getHandle() : 0);
    }

    public void addForURL(CoreArcGISCredential arcgisCredential, String url) {
        // As in add, a null credential becomes handle 0; the url string is passed through
        // unchanged, including null.
        nativeAddForURL(getHandle(), arcgisCredential != null ? arcgisCredential.getHandle() : 0, url);
    }

    @Override public void close() {
        // Both close and dispose go through disposeInner, so try-with-resources and explicit
        // disposal share the same once-only guard.
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Runs the same once-only teardown when an unclosed store is collected. Exceptions are printed
     * rather than rethrown, and the finally block makes sure super.finalize still runs.
     */
    @Override public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArcGISCredentialStore.\n"+e.getMessage());
            e.printStackTrace();
        }finally {
            //noinspection ConstantConditions
            super.finalize();
        }
    }

    public CoreArcGISCredential getCredential(String signinUrl) {
        return CoreArcGISCredential.createFromHandle(nativeGetCredential(getHandle(), signinUrl));
    }

    public CoreArray getCredentials() {
        return CoreArray.createFromHandle(nativeGetCredentials(getHandle()));
    }

    /**
     * Returns 0 after disposal, so any call made on a disposed store hands 0 to the native method.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Takes no payload. If no listener was set, or the weakly held listener has already been
     * collected, the event is dropped without notice.
     */
    public void onAllCredentialsRemoved() {
        CoreAllCredentialsRemovedCallbackListener localListener = null;
        if (mAllCredentialsRemovedCallbackListener != null) {
            localListener = mAllCredentialsRemovedCallbackListener.get();
        }
        if (localListener != null) {
            localListener.allCredentialsRemoved();
        }
    }

    /**
     * The credential handle is wrapped before the listener is looked up. The listener then owns
     * that wrapper together with the UTF-8 decoded event text. With no live listener, the new
     * wrapper is disposed at once instead of being left for the garbage collector.
     */
    public void onCredentialAdded(long byteArrayHandle,
                                  byte[] serializedEvent) {

        CoreCredentialAddedCallbackListener localListener = null;
        CoreArcGISCredential localbyteArrayHandle = CoreArcGISCredential.createFromHandle(byteArrayHandle);
        if (mCredentialAddedCallbackListener != null) {
            localListener = mCredentialAddedCallbackListener.get();
        }
        if (localListener != null) {
            localListener.credentialAdded(localbyteArrayHandle,
              new String(serializedEvent, StandardCharsets.UTF_8));
        } else if (localbyteArrayHandle != null) {
            localbyteArrayHandle.dispose();
        }
    }

    /**
     * Follows the same steps as onCredentialAdded: wrap the handle, decode the UTF-8 text, and
     * dispose the wrapper when no listener is alive.
     */
    public void onCredentialRemoved(long byteArrayHandle,
                                    byte[] serializedEvent) {

        CoreCredentialRemovedCallbackListener localListener = null;
        CoreArcGISCredential localbyteArrayHandle = CoreArcGISCredential.createFromHandle(byteArrayHandle);
        if (mCredentialRemovedCallbackListener != null) {
            localListener = mCredentialRemovedCallbackListener.get();
        }
        if (localListener != null) {
            localListener.credentialRemoved(localbyteArrayHandle,
              new String(serializedEvent, StandardCharsets.UTF_8));
        } else if (localbyteArrayHandle != null) {
            localbyteArrayHandle.dispose();
        }
    }

    /**
     * Follows the same steps as onCredentialAdded, for update events.
     */
    public void onCredentialUpdated(long byteArrayHandle,
                                    byte[] serializedEvent) {

        CoreCredentialUpdatedCallbackListener localListener = null;
        CoreArcGISCredential localbyteArrayHandle = CoreArcGISCredential.createFromHandle(byteArrayHandle);
        if (mCredentialUpdatedCallbackListener != null) {
            localListener = mCredentialUpdatedCallbackListener.get();
        }
        if (localListener != null) {
            localListener.credentialUpdated(localbyteArrayHandle,
              new String(serializedEvent, StandardCharsets.UTF_8));
        } else if (localbyteArrayHandle != null) {
            localbyteArrayHandle.dispose();
        }
    }

    public boolean remove(CoreArcGISCredential arcgisCredential) {
        // Returns the native result directly; a null credential is sent as handle 0.
        return nativeRemove(getHandle(), arcgisCredential != null ? arcgisCredential.getHandle() : 0);
    }

    public void removeAll() {
        nativeRemoveAll(getHandle());
    }

    public CoreArray removeCredentials(String signinUrl) {
        // Wraps the array handle that the native removal returns for the given sign-in URL.
        return CoreArray.createFromHandle(nativeRemoveCredentials(getHandle(), signinUrl));
    }

    public void setAllCredentialsRemovedCallback(CoreAllCredentialsRemovedCallbackListener callbackListener)
    {
        // Any earlier registration is torn down first, so each event kind has at most one native
        // callback. Passing null therefore just clears the callback.
        disposeAllCredentialsRemovedCallback();
        if (callbackListener != null) {
            mAllCredentialsRemovedCallbackListener= new WeakReference<>(callbackListener);
            // The native side is given this store, not the listener, so the weak reference is the
            // only link to the listener. The caller must keep its own strong reference for events
            // to keep arriving.
            mAllCredentialsRemovedCallbackHandle = nativeSetAllCredentialsRemovedCallback(mHandle, this);
        }
    }

    /**
     * Nonzero only while a native callback is registered; 0 means none and is the value
     * disposeAllCredentialsRemovedCallback tests.
     */
    private long mAllCredentialsRemovedCallbackHandle;
    private WeakReference<CoreAllCredentialsRemovedCallbackListener> mAllCredentialsRemovedCallbackListener;

    public void setCredentialAddedCallback(CoreCredentialAddedCallbackListener callbackListener)
    {
        disposeCredentialAddedCallback();
        if (callbackListener != null) {
            mCredentialAddedCallbackListener= new WeakReference<>(callbackListener);
            mCredentialAddedCallbackHandle = nativeSetCredentialAddedCallback(mHandle, this);
        }
    }

    private long mCredentialAddedCallbackHandle;
    private WeakReference<CoreCredentialAddedCallbackListener> mCredentialAddedCallbackListener;

    public void setCredentialRemovedCallback(CoreCredentialRemovedCallbackListener callbackListener)
    {
        disposeCredentialRemovedCallback();
        if (callbackListener != null) {
            mCredentialRemovedCallbackListener= new WeakReference<>(callbackListener);
            mCredentialRemovedCallbackHandle = nativeSetCredentialRemovedCallback(mHandle, this);
        }
    }

    private long mCredentialRemovedCallbackHandle;
    private WeakReference<CoreCredentialRemovedCallbackListener> mCredentialRemovedCallbackListener;

    public void setCredentialUpdatedCallback(CoreCredentialUpdatedCallbackListener callbackListener)
    {
        disposeCredentialUpdatedCallback();
        if (callbackListener != null) {
            mCredentialUpdatedCallbackListener= new WeakReference<>(callbackListener);
            mCredentialUpdatedCallbackHandle = nativeSetCredentialUpdatedCallback(mHandle, this);
        }
    }

    private long mCredentialUpdatedCallbackHandle;
    private WeakReference<CoreCredentialUpdatedCallbackListener> mCredentialUpdatedCallbackListener;

    /**
     * Returns null for handle 0. Otherwise the no-argument constructor has already created a
     * native store, so that store is destroyed before the given handle is adopted. From then on
     * the wrapper owns the handle and destroys it on dispose.
     */
    public static CoreArcGISCredentialStore createCoreArcGISCredentialStoreFromHandle(long handle) {
        CoreArcGISCredentialStore coreArcGISCredentialStore = null;
        if (handle != 0) {
            coreArcGISCredentialStore = new CoreArcGISCredentialStore();
            if (coreArcGISCredentialStore.mHandle != 0) {
                nativeDestroy(coreArcGISCredentialStore.mHandle);
            }
            coreArcGISCredentialStore.mHandle = handle;
        }
        return coreArcGISCredentialStore;
    }

    private void disposeAllCredentialsRemovedCallback() {
        if (mAllCredentialsRemovedCallbackHandle != 0) {
            // The unregister call needs the store handle, so it must run while mHandle is still
            // set. disposeInner therefore calls the callback teardown before it destroys the
            // store.
            nativeDestroyArcGISCredentialStoreAllCredentialsRemovedCallback(mHandle, mAllCredentialsRemovedCallbackHandle);
            mAllCredentialsRemovedCallbackHandle = 0;
            // Dropping the reference too means a late onAllCredentialsRemoved finds no listener
            // and does nothing.
            mAllCredentialsRemovedCallbackListener = null;
        }
    }

    private void disposeCallbacks() {
        disposeAllCredentialsRemovedCallback();
        disposeCredentialAddedCallback();
        disposeCredentialRemovedCallback();
        disposeCredentialUpdatedCallback();
    }

    private void disposeCredentialAddedCallback() {
        if (mCredentialAddedCallbackHandle != 0) {
            nativeDestroyArcGISCredentialStoreCredentialAddedCallback(mHandle, mCredentialAddedCallbackHandle);
            mCredentialAddedCallbackHandle = 0;
            mCredentialAddedCallbackListener = null;
        }
    }

    private void disposeCredentialRemovedCallback() {
        if (mCredentialRemovedCallbackHandle != 0) {
            nativeDestroyArcGISCredentialStoreCredentialRemovedCallback(mHandle, mCredentialRemovedCallbackHandle);
            mCredentialRemovedCallbackHandle = 0;
            mCredentialRemovedCallbackListener = null;
        }
    }

    private void disposeCredentialUpdatedCallback() {
        if (mCredentialUpdatedCallbackHandle != 0) {
            nativeDestroyArcGISCredentialStoreCredentialUpdatedCallback(mHandle, mCredentialUpdatedCallbackHandle);
            mCredentialUpdatedCallbackHandle = 0;
            mCredentialUpdatedCallbackListener = null;
        }
    }

    private void disposeInner() {
        // compareAndSet lets only the first of close, dispose or finalize do the teardown, even
        // when they race on different threads; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes later getHandle calls return 0 instead of the handle that
            // was just destroyed.
            mHandle = 0;

        }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Protected, so the static factory and any subclass can swap in an adopted handle.
     */
    protected long mHandle;

    /**
     * Each store built this way owns a fresh native store until it is disposed.
     */
    public CoreArcGISCredentialStore() {
        mHandle = nativeCreate();
    }
}
