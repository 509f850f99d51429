/*
 * Base wrapper for native geometric effects, holding a long handle and passing it to static native
 * methods for clone, equality, hash and type queries. createFromHandle reads the native object
 * type and hands the handle to the matching subclass factory; clone goes through the same path, so
 * copies come back as the concrete subclass. The wrapper owns its handle and destroys it once on
 * dispose, close or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometricEffect implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Wraps a handle as the base type itself, without checking the native type; 0 yields null.
     */
    public static CoreGeometricEffect createCoreGeometricEffectFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometricEffect obj = new CoreGeometricEffect();
        if (obj.mHandle != 0L) {
            nativeDestroy(obj.mHandle);
        }
        obj.mHandle = handle;
        return obj;
    }

    /**
     * Picks the Java class from the native type code: a dash effect gets a
     * CoreDashGeometricEffect, and every other type, UNKNOWN included, throws
     * UnsupportedOperationException.
     */
    public static CoreGeometricEffect createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // fromValue itself throws if the native code matches no constant, before the switch is
        // reached.
        CoreGeometricEffectType type = CoreGeometricEffectType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case DASHGEOMETRICEFFECT:
                return CoreDashGeometricEffect.createCoreDashGeometricEffectFromHandle(handle);
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
        }
    }

    /**
     * The native clone handle is routed through createFromHandle, so the copy is the subclass
     * matching its native type.
     */
    @Override
    public CoreGeometricEffect clone() {
        return CoreGeometricEffect.createFromHandle(nativeClone(this.getHandle()));
    }

    public void close() {
        this.dispose();
    }

    private static native long nativeClone(long handle);

    public static native void nativeDestroy(long handle);

    private static native boolean nativeEquals(long handle, long otherHandle);

    private static native long nativeGetHash(long handle);

    private static native int nativeGetObjectType(long handle);

    /**
     * Overload of Object.equals, not an override; a null other is compared as handle 0.
     */
    public boolean equals(CoreGeometricEffect other) {
        return nativeEquals(this.getHandle(), (other == null ? 0 : other.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    public long getHash() {
        return nativeGetHash(this.getHandle());
    }

    public CoreGeometricEffectType getObjectType() {
        return CoreGeometricEffectType.fromValue(nativeGetObjectType(this.getHandle()));
    }

    public void dispose() {
        this.disposeInner();
    }

    /**
     * Only the first caller destroys the handle; the handle is then 0 for any later calls.
     */
    private void disposeInner() {
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            this.mHandle = 0;
        }
    }

    /**
     * Last-resort cleanup when the wrapper was never disposed; printed errors keep super.finalize
     * running.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreGeometricEffect.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
