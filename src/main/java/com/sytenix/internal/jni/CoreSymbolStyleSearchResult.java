/*
 * Wraps a native symbol-style search result and reads its category, key, name, symbol class, tags
 * and symbol, the symbol either directly or as a CoreTask. Text fields arrive from native code as
 * UTF-8 byte arrays and are turned into Java strings. A request-required callback can be
 * registered: the listener is held weakly, this object is handed to native code, and
 * onRequestRequired forwards each request to the listener or disposes it. Disposal unregisters the
 * callback before destroying the native object and runs at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyleSearchResult implements Closeable, CoreRequestable {
    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Weak so the registration does not keep the listener alive; once it is collected, incoming
     * requests are disposed instead of delivered.
     */
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for 0. Unlike the parameters class, the constructor here allocates nothing, so
     * the mHandle check finds 0 and the given handle is simply adopted and later destroyed on
     * dispose.
     */
    public static CoreSymbolStyleSearchResult createCoreSymbolStyleSearchResultFromHandle(long handle) {
        CoreSymbolStyleSearchResult object = null;

        if (handle != 0) {
            object = new CoreSymbolStyleSearchResult();

            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    /**
     * Leaves the handle at 0; an instance bound to a native object comes only from the factory.
     */
    public CoreSymbolStyleSearchResult() {
        super();
    }

    private void disposeCallbacks() {
        disposeRequestRequiredCallback();
    }

    /**
     * Callbacks are removed first because unregistering passes mHandle to native code, which must
     * still hold the live handle; doing it after the zeroing would pass 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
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

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSymbolStyleSearchResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    protected long mHandle;

    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native byte[] nativeGetCategory(long handle);

    private static native byte[] nativeGetKey(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetSymbol(long handle);

    private static native long nativeGetSymbolAsync(long handle);

    private static native byte[] nativeGetSymbolClass(long handle);

    private static native long nativeGetTags(long handle);

    private static native long nativeSetRequestRequiredCallback(long requestRequiredHandle, Object requestRequiredListener);

    private static native void nativeDestroySymbolStyleSearchResultRequestRequiredCallback(long handle, long callbackHandle);

    /**
     * A null byte array yields null, not an empty string; getKey, getName and getSymbolClass
     * follow the same rule.
     */
    public String getCategory() {
        byte[] byteArray = nativeGetCategory(getHandle());
        return byteArray != null ? new String(byteArray, StandardCharsets.UTF_8) : null;
    }

    public String getKey() {
        byte[] byteArray = nativeGetKey(getHandle());
        return byteArray != null ? new String(byteArray, StandardCharsets.UTF_8) : null;
    }

    public String getName() {
        byte[] byteArray = nativeGetName(getHandle());
        return byteArray != null ? new String(byteArray, StandardCharsets.UTF_8) : null;
    }

    public CoreSymbol getSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    public CoreTask getSymbolAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeGetSymbolAsync(getHandle()));
    }

    public String getSymbolClass() {
        byte[] byteArray = nativeGetSymbolClass(getHandle());
        return byteArray != null ? new String(byteArray, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getTags() {
        return CoreArray.createFromHandle(nativeGetTags(getHandle()));
    }

    /**
     * Entry point for the registered callback. The request handle is wrapped first; if no listener
     * was set or it has been collected, the wrapper is disposed here so the request's native
     * object is released rather than left behind, and a null wrapper is skipped.
     */
    public void onRequestRequired(long request) {
        CoreRequest coreRequest = CoreRequest.createFromHandle(request);
        CoreRequestRequiredCallbackListener listener;

        listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;

        if (listener != null) {
            listener.requestRequired(coreRequest);
        }
        else {
            if(coreRequest != null){
                coreRequest.dispose();
            }
        }

    }

    /**
     * Native registration token returned by nativeSetRequestRequiredCallback; 0 means no callback
     * is registered.
     */
    private long mRequestRequiredCallbackHandle;

    /**
     * Any previous registration is torn down first, so at most one callback is active and passing
     * null only clears it. Native code receives this object, not the listener, so requests always
     * route through onRequestRequired.
     */
    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener task) {
        disposeRequestRequiredCallback();

        if (task != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(task);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    /**
     * Does nothing when no callback is registered; otherwise clears both the token and the
     * listener reference, so a later onRequestRequired disposes requests instead of delivering
     * them.
     */
    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroySymbolStyleSearchResultRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }
}
