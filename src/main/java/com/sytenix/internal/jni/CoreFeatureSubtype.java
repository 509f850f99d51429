/*
 * Wraps a native subtype object held as a long handle and exposes its properties as further
 * wrappers, each built from the handle that the matching native getter returns. Instances come
 * from createCoreFeatureSubtypeFromHandle, which takes over a nonzero handle. close, dispose and
 * the finalizer all route to disposeInner, which frees the handle at most once and then sets it to
 * 0. Getters called after that pass 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureSubtype
        implements Closeable
{
    /**
     * Native pointer owned by this wrapper; 0 means there is no object or it has already been
     * released.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed;

    public static native void nativeDestroy(long createdNativeHandle);

    private static native long nativeGetCode(long nativeHandle);

    private static native long nativeGetDomains(long nativeHandle);

    private static native long nativeGetFieldOverrides(long nativeHandle);

    private static native byte[] nativeGetName(long nativeHandle);

    private static native long nativeGetPrototypeAttributes(long nativeHandle);

    /**
     * Returns null for a 0 handle; otherwise returns a new wrapper that now owns nativeHandle and
     * destroys it on disposal.
     */
    public static CoreFeatureSubtype createCoreFeatureSubtypeFromHandle(long nativeHandle) {
        CoreFeatureSubtype ret = null;
        if(nativeHandle != 0) {
            ret = new CoreFeatureSubtype();

            if (ret.mHandle != 0) {
                nativeDestroy(ret.mHandle);
            }

            ret.mHandle = nativeHandle;
        }

        return ret;
    }

    public CoreFeatureSubtype() {
        mDisposed = new AtomicBoolean(false);
    }

    @Override
    public void close() {
        this.dispose();
    }

    public void dispose() {
        this.disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets only the first of repeated or concurrent calls from close, dispose or
        // the finalizer reach nativeDestroy, so the handle is never destroyed twice.
        if(this.mDisposed.compareAndSet(false, true)) {
            if(this.getHandle() != 0L) {
                nativeDestroy(this.getHandle());
            }

            this.mHandle = 0L;
        }

    }

    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureSubtype.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    static {
        // Runs the environment setup when the class is first initialized, which happens before any
        // static native method here can be invoked.
        ArcGISEnvironment.initialize();
    }

    public CoreElement getCode() {
        return CoreElement.createCoreElementFromHandle(nativeGetCode(this.getHandle()));
    }

    public CoreDictionary getDomains() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetDomains(this.getHandle()));
    }

    public CoreArray getFieldOverrides() {
        return CoreArray.createFromHandle(nativeGetFieldOverrides(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    /**
     * Native strings arrive as UTF-8 bytes; a null array becomes a null String, not an empty one.
     */
    public String getName() {
        byte[] ret = nativeGetName(this.getHandle());
        return ret != null?new String(ret, StandardCharsets.UTF_8):null;
    }

    public CoreDictionary getPrototypeAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetPrototypeAttributes(this.getHandle()));
    }
}
