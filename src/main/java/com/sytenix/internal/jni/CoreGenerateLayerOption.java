package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal: User defined layers to be returned
 */
public class CoreGenerateLayerOption implements Closeable {
    static {
        // Runs once, when the class is first initialized, so the environment is set up before any
        // native method of this class is invoked.
        ArcGISEnvironment.initialize();
    }

    // this is a pointer to the underlying C++ object
    protected long mHandle;

    // this is used to prevent double-disposes
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreGenerateLayerOption() {
        // Every constructor stores a newly created native object that this instance owns and
        // releases through dispose, close or finalization.
        mHandle = nativeCreate();
    }

    public CoreGenerateLayerOption(long layerId, String whereClause) {
        // A null whereClause is handed to native code as is; no conversion happens on the Java
        // side.
        mHandle = nativeCreateWithLayerIdWhereClause(layerId, whereClause);
    }

    public CoreGenerateLayerOption(long layerId, boolean includeRelated) {
        mHandle = nativeCreateWithLayerIdIncludeRelated(layerId, includeRelated);
    }

    public CoreGenerateLayerOption(long layerId) {
        mHandle = nativeCreateWithLayerId(layerId);
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithLayerIdWhereClause(long layerId, String whereClause);

    private static native long nativeCreateWithLayerIdIncludeRelated(long layerId, boolean includeRelated);

    private static native long nativeCreateWithLayerId(long layerId);

    /**
     * Returns a copy of this object
     */
    @Override
    public CoreGenerateLayerOption clone() {
        // The copy gets its own native handle, so it must be disposed separately from this object.
        return createCoreGenerateLayerOptionFromHandle(
                nativeClone(getHandle()));
    }

    private static native long nativeClone(long handle);

    /**
     * Accepts a pointer to native memory, and retrieves an object from it. It is fine to pass a null pointer.
     */
    public static CoreGenerateLayerOption createCoreGenerateLayerOptionFromHandle(long handle) {
        // Takes ownership of handle; a zero handle yields null rather than a wrapper.
        CoreGenerateLayerOption returnValue = null;
        if (handle != 0L) {
            // The no-arg constructor allocates a native object of its own; it is destroyed here so
            // that only the adopted handle is kept and the first one does not leak.
            returnValue = new CoreGenerateLayerOption();
            if (returnValue.mHandle != 0L) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }
        return returnValue;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Disposing of an object frees its resources.  The object should not be used after disposing of it.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Cleans up and disposes of the CoreGenerateLayerOption. This should only be called once. Called when dispose() is called.
     */
    private void disposeInner() {
        // compareAndSet lets only the first of close, dispose or finalize destroy the handle, even
        // when they run on different threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // After disposal, getters and setters pass handle 0 to native code instead of a freed
            // pointer.
            mHandle = 0L;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // Only Exception is caught and logged, so an Error still propagates; super.finalize runs
        // in every case.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateLayerOption.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Specifies if related layers should be included.
     */
    public boolean getIncludeRelated() {
        return nativeGetIncludeRelated(getHandle());
    }

    private static native boolean nativeGetIncludeRelated(long handle);

    /**
     * Layer id. The layer id returned may be a table.
     */
    public long getLayerId() {
        return nativeGetLayerId(getHandle());
    }

    private static native long nativeGetLayerId(long handle);

    /**
     * Query option specifies what records should be returned by the query.
     */
    public CoreGenerateLayerQueryOption getQueryOption() {
        // Throws UnsupportedOperationException if native code returns an int that matches no
        // constant.
        return CoreGenerateLayerQueryOption.fromValue(nativeGetQueryOption(getHandle()));
    }

    private static native int nativeGetQueryOption(long handle);

    /**
     * Specifies if the extent, geometry, or OIDs identifying features to export should be used as a filter.
     */
    public boolean getUseGeometry() {
        return nativeGetUseGeometry(getHandle());
    }

    private static native boolean nativeGetUseGeometry(long handle);

    /**
     * WHERE clause used to filter features that are returned.
     */
    public String getWhereClause() {
        byte[] byteArrayResult = nativeGetWhereClause(getHandle());
        // Native code returns UTF-8 bytes; a null result stays null and does not become an empty
        // string.
        return byteArrayResult != null ? new String(byteArrayResult, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetWhereClause(long handle);

    /**
     * Specifies if related layers should be included.
     */
    public void setIncludeRelated(boolean includeRelated) {
        nativeSetIncludeRelated(getHandle(), includeRelated);
    }

    private static native void nativeSetIncludeRelated(long handle, boolean includeRelated);

    /**
     * Layer id. The layer id may be a table.
     */
    public void setLayerId(long layerId) {
        nativeSetLayerId(getHandle(), layerId);
    }

    private static native void nativeSetLayerId(long handle, long layerId);

    /**
     * Query option specifies what records should be returned by the query.
     */
    public void setQueryOption(CoreGenerateLayerQueryOption queryOption) {
        // A null queryOption throws NullPointerException before the native call is made.
        nativeSetQueryOption(getHandle(), queryOption.getValue());
    }

    private static native void nativeSetQueryOption(long handle, int queryOption);

    /**
     * Specifies if the extent, geometry, or OIDs identifying features to export should be used as a filter.
     */
    public void setUseGeometry(boolean useGeometry) {
        nativeSetUseGeometry(getHandle(), useGeometry);
    }

    private static native void nativeSetUseGeometry(long handle, boolean useGeometry);

    /**
     * WHERE clause used to filter features that are returned.
     */
    public void setWhereClause(String whereClause) {
        nativeSetWhereClause(getHandle(), whereClause);
    }

    private static native void nativeSetWhereClause(long handle, String whereClause);

}
