/*
 * Wraps a native query-parameters object behind a long handle and exposes its settings as Java
 * getters and setters. The settings are geometry, where clause, paging, fields, output spatial
 * reference, time extent and URL parameters. Each accessor passes the current handle to a static
 * native method. Getters that return objects hand the returned handle to a wrapper factory, and
 * setters pass the given wrapper's handle, or 0L for null. Close, dispose and finalization share
 * one guarded path, so the native object is destroyed at most once, after which the handle is zero
 * and later accessors pass zero to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryParameters implements Closeable {
    /**
     * Flips to true on the first disposal; its compareAndSet lets close, dispose and the finalizer
     * race or repeat without destroying the native object twice.
     */
    private final AtomicBoolean mDisposed;
    /**
     * Address of the native object; zero means none or already disposed. Protected, so subclasses
     * and this package can reach it.
     */
    protected long mHandle;

    public CoreQueryParameters() {
        mDisposed = new AtomicBoolean(false);
        // The public constructor owns a newly created native object, released later by dispose,
        // close or the finalizer.
        mHandle = nativeCreate();
    }

    /**
     * Adopts an existing native handle so that disposing the wrapper destroys it; a zero handle
     * gives null rather than a wrapper around nothing.
     */
    public static CoreQueryParameters createCoreQueryParametersFromHandle(long handle) {
        CoreQueryParameters instance = null;
        if (handle != 0L) {
            instance = new CoreQueryParameters();
            // The no-arg constructor has just allocated its own native object through
            // nativeCreate, so it is destroyed here before the field is overwritten; otherwise
            // nothing would ever free it.
            if (instance.mHandle != 0L)
                nativeDestroy(instance.mHandle);
            instance.mHandle = handle;
        }
        return instance;
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        // Fallback for wrappers that were never closed: an exception is printed to standard error
        // instead of propagating, and super.finalize still runs in the finally block.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreQueryParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first caller wins the compareAndSet; repeated or concurrent calls fall through,
        // so nativeDestroy runs at most once per wrapper.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) nativeDestroy(getHandle());
            // Zeroing marks the wrapper empty, and getHandle returns 0 from here on.
            mHandle = 0;
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreGeometry getGeometry() {
        // The Java object is built from the returned handle on every call; nothing is cached in
        // this class.
        long returnHandle = nativeGetGeometry(getHandle());
        return CoreGeometry.createFromHandle(returnHandle);
    }

    public double getMaxAllowableOffset() {
        return nativeGetMaxAllowableOffset(getHandle());
    }

    public int getMaxFeatures() {
        return nativeGetMaxFeatures(getHandle());
    }

    /**
     * Object ids, order-by fields and out fields all come back as CoreVector wrappers built afresh
     * from the returned handle.
     */
    public CoreVector getObjectIds() {
        long returnHandle = nativeGetObjectIds(getHandle());
        return CoreVector.createCoreVectorFromHandle(returnHandle);
    }

    public CoreVector getOrderByFields() {
        long returnHandle = nativeGetOrderByFields(getHandle());
        return CoreVector.createCoreVectorFromHandle(returnHandle);
    }

    public CoreVector getOutFields() {
        long returnHandle = nativeGetOutFields(getHandle());
        return CoreVector.createCoreVectorFromHandle(returnHandle);
    }

    public CoreSpatialReference getOutSpatialReference() {
        long returnHandle = nativeGetOutSpatialReference(getHandle());
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(returnHandle);
    }

    public int getResultOffset() {
        return nativeGetResultOffset(getHandle());
    }

    public boolean getReturnGeometry() {
        return nativeGetReturnGeometry(getHandle());
    }

    public CoreSpatialRelationship getSpatialRelationship() {
        // Native code reports the relationship as an int, mapped back to the enum through
        // fromValue.
        int returnValue = nativeGetSpatialRelationship(getHandle());
        return CoreSpatialRelationship.fromValue(returnValue);
    }

    public CoreTimeExtent getTimeExtent() {
        long returnHandle = nativeGetTimeExtent(getHandle());
        return CoreTimeExtent.createCoreTimeExtentFromHandle(returnHandle);
    }

    public CoreDictionary getURLParameters() {
        long returnHandle = nativeGetURLParameters(getHandle());
        return CoreDictionary.createCoreDictionaryFromHandle(returnHandle);
    }

    public String getWhereClause() {
        // The where clause crosses the boundary as UTF-8 bytes; a null array stays null instead of
        // becoming an empty string.
        byte[] returnBytes = nativeGetWhereClause(getHandle());
        if (returnBytes == null) return null;
        return new String(returnBytes, StandardCharsets.UTF_8);
    }

    public void setGeometry(CoreGeometry geometry) {
        // A null geometry is sent as handle 0L.
        nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0L);
    }

    public void setMaxAllowableOffset(double maxAllowableOffset) {
        nativeSetMaxAllowableOffset(getHandle(), maxAllowableOffset);
    }

    public void setMaxFeatures(int maxFeatures) {
        nativeSetMaxFeatures(getHandle(), maxFeatures);
    }

    public void setObjectIds(CoreVector objectIdsHandle) {
        // Only the vector's handle crosses to native code; a null vector becomes 0L, as in the
        // other object setters.
        nativeSetObjectIds(getHandle(), objectIdsHandle != null ? objectIdsHandle.getHandle() : 0L);
    }

    public void setOrderByFields(CoreVector orderByFieldsHandle) {
        nativeSetOrderByFields(getHandle(), orderByFieldsHandle != null ? orderByFieldsHandle.getHandle() : 0L);
    }

    public void setOutFields(CoreVector outFieldsHandle) {
        nativeSetOutFields(getHandle(), outFieldsHandle != null ? outFieldsHandle.getHandle() : 0L);
    }

    public void setOutSpatialReference(CoreSpatialReference outSpatialReference) {
        nativeSetOutSpatialReference(getHandle(), outSpatialReference != null ? outSpatialReference.getHandle() : 0L);
    }

    public void setResultOffset(int resultOffset) {
        nativeSetResultOffset(getHandle(), resultOffset);
    }

    public void setReturnGeometry(boolean returnGeometry) {
        nativeSetReturnGeometry(getHandle(), returnGeometry);
    }

    public void setSpatialRelationship(CoreSpatialRelationship spatialRel) {
        // Sends the enum's int value, the reverse of the fromValue mapping used by
        // getSpatialRelationship.
        nativeSetSpatialRelationship(getHandle(), spatialRel.getValue());
    }

    public void setTimeExtent(CoreTimeExtent timeExtent) {
        nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getHandle() : 0L);
    }

    public void setWhereClause(String whereClause) {
        // Unlike getWhereClause, the value goes to native code as a Java String rather than bytes.
        nativeSetWhereClause(getHandle(), whereClause);
    }

    /**
     * Returns the address of a new native object; in this class only the public constructor calls
     * it.
     */
    private static native long nativeCreate();

    private static native long nativeGetGeometry(long handle);

    private static native double nativeGetMaxAllowableOffset(long handle);

    private static native int nativeGetMaxFeatures(long handle);

    private static native long nativeGetObjectIds(long handle);

    private static native long nativeGetOrderByFields(long handle);

    private static native long nativeGetOutFields(long handle);

    private static native long nativeGetOutSpatialReference(long handle);

    private static native int nativeGetResultOffset(long handle);

    private static native boolean nativeGetReturnGeometry(long handle);

    private static native int nativeGetSpatialRelationship(long handle);

    private static native long nativeGetTimeExtent(long handle);

    private static native long nativeGetURLParameters(long handle);

    private static native byte[] nativeGetWhereClause(long handle);

    private static native void nativeSetGeometry(long handle, long geometry);

    private static native void nativeSetMaxAllowableOffset(long handle, double maxAllowableOffset);

    private static native void nativeSetMaxFeatures(long handle, int maxFeatures);

    private static native void nativeSetObjectIds(long handle, long objectIdsHandle);

    private static native void nativeSetOrderByFields(long handle, long orderByFieldsHandle);

    private static native void nativeSetOutFields(long handle, long outFieldsHandle);

    private static native void nativeSetOutSpatialReference(long handle, long outSpatialReference);

    private static native void nativeSetResultOffset(long handle, int resultOffset);

    private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry);

    private static native void nativeSetSpatialRelationship(long handle, int spatialRel);

    private static native void nativeSetTimeExtent(long handle, long timeExtent);

    private static native void nativeSetWhereClause(long handle, String whereClause);

    /**
     * Public, unlike the other natives, so code outside this class can destroy a handle directly.
     */
    public static native void nativeDestroy(long handle);

    static {
        // Runs when the class initializes, so the environment is set up before any native method
        // of this class is called.
        ArcGISEnvironment.initialize();
    }
}
