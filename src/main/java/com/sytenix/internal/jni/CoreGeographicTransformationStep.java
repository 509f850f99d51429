/*
 * Wraps one native geographic transformation step behind a long handle, created from a numeric id
 * or from well-known text, or adopted through the handle factory. Queries pass the handle to
 * static native methods, and object results such as the inverse step or the file name array come
 * back as new wrappers. The wrapper owns its handle and destroys it once on dispose, close or
 * finalization, leaving the handle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeographicTransformationStep implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for 0; otherwise the wrapper takes ownership of the given handle.
     */
    public static CoreGeographicTransformationStep createCoreGeographicTransformationStepFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeographicTransformationStep obj = new CoreGeographicTransformationStep();
        if (obj.mHandle != 0L) {
            nativeDestroy(obj.mHandle);
        }
        obj.mHandle = handle;
        return obj;
    }

    /**
     * Creates no native object; the handle stays 0 until assigned by the factory.
     */
    public CoreGeographicTransformationStep() {
    }

    public CoreGeographicTransformationStep(int wkid) {
        this.mHandle = nativeCreateWithWKID(wkid);
    }

    /**
     * The string is passed to the native side as is.
     */
    public CoreGeographicTransformationStep(String wkText) {
        this.mHandle = nativeCreateWithWKText(wkText);
    }

    public void close() {
        this.dispose();
    }

    private static native long nativeCreateWithWKID(int wkid);

    private static native long nativeCreateWithWKText(String wkText);

    public static native void nativeDestroy(long handle);

    private static native boolean nativeEquals(long handle, long otherHandle);

    private static native long nativeGetHash(long handle);

    private static native long nativeGetInverse(long handle);

    private static native boolean nativeGetIsInverse(long handle);

    private static native boolean nativeGetIsMissingProjectionEngineFiles(long handle);

    private static native long nativeGetProjectionEngineFilenames(long handle);

    private static native int nativeGetWKID(long handle);

    private static native byte[] nativeGetWKText(long handle);

    /**
     * Overloads rather than overrides Object.equals, so collections and Object-typed callers still
     * use identity; a null other is compared as handle 0.
     */
    public boolean equals(CoreGeographicTransformationStep other) {
        return nativeEquals(this.getHandle(), (other == null ? 0 : other.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    /**
     * Hash comes from the native object, not from Java identity; hashCode is not overridden to
     * match it.
     */
    public long getHash() {
        return nativeGetHash(this.getHandle());
    }

    /**
     * Returns a new wrapper that owns the returned handle, or null when the native side returns 0.
     */
    public CoreGeographicTransformationStep getInverse() {
        return CoreGeographicTransformationStep.createCoreGeographicTransformationStepFromHandle(nativeGetInverse(this.getHandle()));
    }

    public boolean getIsInverse() {
        return nativeGetIsInverse(this.getHandle());
    }

    public boolean getIsMissingProjectionEngineFiles() {
        return nativeGetIsMissingProjectionEngineFiles(this.getHandle());
    }

    public CoreArray getProjectionEngineFilenames() {
        return CoreArray.createFromHandle(nativeGetProjectionEngineFilenames(this.getHandle()));
    }

    public int getWKID() {
        return nativeGetWKID(this.getHandle());
    }

    /**
     * The native side returns raw bytes, which are decoded as UTF-8; a null array gives a null
     * string instead of an exception.
     */
    public String getWKText() {
        byte[] arr = nativeGetWKText(this.getHandle());
        return arr != null ? new String(arr, StandardCharsets.UTF_8) : null;
    }

    public void dispose() {
        this.disposeInner();
    }

    /**
     * compareAndSet ensures the native destroy runs once; the handle is then set to 0.
     */
    private void disposeInner() {
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.mHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions are printed rather than thrown, so super.finalize in the finally block always
        // runs.
        try {
            this.disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreGeographicTransformationStep.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
