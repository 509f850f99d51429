/*
 * Wraps a native table description: a name, an optional spatial reference, a geometry type, Z and
 * M flags, an attachments flag and a vector of field descriptions. Each property is read or
 * written by a static native call keyed by the handle. Wrapper arguments cross the boundary as
 * their handles, with null sent as 0, and enums cross as their integer codes. The table name comes
 * back as UTF-8 bytes. The native object is released once through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTableDescription
implements Closeable
{
    /**
     * Makes the native destroy happen at most once across dispose, close and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Stays 0 after the no-arg constructor until the factory assigns a handle, and is reset to 0
     * on dispose.
     */
    protected long mHandle;

    public static native void nativeDestroy(long handle);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Allocates no native object, which lets the factory adopt a handle without first destroying
     * one.
     */
    public CoreTableDescription() {
    }

    public CoreTableDescription(String tableName) {
        // Allocates a native description that has only a name.
        this.mHandle = nativeCreateWithName(tableName);
    }

    public CoreTableDescription(String tableName, CoreSpatialReference coreSpatialReference, CoreGeometryType coreGeometryType) {
        // A null spatial reference is passed as handle 0. The geometry type must not be null
        // because its getValue is called.
        this.mHandle = nativeCreateSpatialWithName(tableName, coreSpatialReference != null ? coreSpatialReference.getHandle() : 0L, coreGeometryType.getValue());
    }

    private static native long nativeCreateSpatialWithName(String tableName, long spatialReferenceHandle, int geometryType);

    private static native long nativeCreateWithName(String tableName);

    private static native long nativeGetFieldDescriptions(long handle);

    private static native int nativeGetGeometryType(long handle);

    private static native boolean nativeGetHasAttachments(long handle);

    private static native boolean nativeGetHasM(long handle);

    private static native boolean nativeGetHasZ(long handle);

    private static native long nativeGetSpatialReference(long handle);

    private static native byte[] nativeGetTableName(long handle);

    private static native void nativeSetFieldDescriptions(long handle, long fieldDescriptionsHandle);

    private static native void nativeSetGeometryType(long handle, int geometryType);

    private static native void nativeSetHasAttachments(long handle, boolean hasAttachments);

    private static native void nativeSetHasM(long handle, boolean hasM);

    private static native void nativeSetHasZ(long handle, boolean hasZ);

    private static native void nativeSetSpatialReference(long handle, long spatialReferenceHandle);

    private static native void nativeSetTableName(long handle, String tableName);

    /**
     * A handle of 0 gives null. Because the no-arg constructor here allocates nothing, the destroy
     * branch is skipped and the given handle is adopted, owned by the returned object.
     */
    public static CoreTableDescription createCoreTableDescriptionFromHandle(long handle) {
        CoreTableDescription coreTableDescription = null;
        if (handle != 0L) {
            coreTableDescription = new CoreTableDescription();
            if (coreTableDescription.mHandle != 0L) {
                CoreTableDescription.nativeDestroy(coreTableDescription.mHandle);
            }
            coreTableDescription.mHandle = handle;
        }
        return coreTableDescription;
    }

    private void disposeInner() {
        // Only the first caller destroys, so repeated dispose or close calls are safe no-ops.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0L) {
                CoreTableDescription.nativeDestroy(this.getHandle());
            }
            this.mHandle = 0L;
        }
    }

    @Override
    public void close() {
        this.dispose();
    }

    public void dispose() {
        this.disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTableDescription.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public CoreVector getFieldDescriptions() {
        // Returns the native field-description vector, wrapped by CoreVector's factory.
        return CoreVector.createCoreVectorFromHandle(CoreTableDescription.nativeGetFieldDescriptions(this.getHandle()));
    }

    public CoreGeometryType getGeometryType() {
        // An unmatched native code makes CoreGeometryType.fromValue throw.
        return CoreGeometryType.fromValue(CoreTableDescription.nativeGetGeometryType(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    public boolean getHasAttachments() {
        return CoreTableDescription.nativeGetHasAttachments(this.getHandle());
    }

    public boolean getHasM() {
        return CoreTableDescription.nativeGetHasM(this.getHandle());
    }

    public boolean getHasZ() {
        return CoreTableDescription.nativeGetHasZ(this.getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        // The native spatial reference handle is wrapped by CoreSpatialReference's factory.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreTableDescription.nativeGetSpatialReference(this.getHandle()));
    }

    public String getTableName() {
        // The name arrives as UTF-8 bytes, and null bytes give null instead of an empty string.
        byte[] bytes = CoreTableDescription.nativeGetTableName(this.getHandle());
        String tableName = null;
        if (bytes != null) {
            tableName = new String(bytes, StandardCharsets.UTF_8);
        }
        return tableName;
    }

    public void setFieldDescriptions(CoreVector coreVector) {
        // A null vector is sent as handle 0.
        CoreTableDescription.nativeSetFieldDescriptions(this.getHandle(), coreVector != null ? coreVector.getHandle() : 0L);
    }

    public void setGeometryType(CoreGeometryType coreGeometryType) {
        // A null geometry type throws NullPointerException, because getValue is called on it.
        CoreTableDescription.nativeSetGeometryType(this.getHandle(), coreGeometryType.getValue());
    }

    public void setHasAttachments(boolean hasAttachments) {
        CoreTableDescription.nativeSetHasAttachments(this.getHandle(), hasAttachments);
    }

    public void setHasM(boolean hasM) {
        CoreTableDescription.nativeSetHasM(this.getHandle(), hasM);
    }

    public void setHasZ(boolean hasZ) {
        CoreTableDescription.nativeSetHasZ(this.getHandle(), hasZ);
    }

    public void setSpatialReference(CoreSpatialReference coreSpatialReference) {
        // A null spatial reference is sent as handle 0.
        CoreTableDescription.nativeSetSpatialReference(this.getHandle(), coreSpatialReference != null ? coreSpatialReference.getHandle() : 0L);
    }

    public void setTableName(String tableName) {
        CoreTableDescription.nativeSetTableName(this.getHandle(), tableName);
    }
}
