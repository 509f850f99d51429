/*
 * Wraps a native rigid transformation behind a long handle: a rotation given as a quaternion (x,
 * y, z, w) plus a translation (x, y, z). Matrices come from the static factories, either an
 * identity or one built from seven components, or from combining two matrices with
 * addTransformation or subtractTransformation. Each of these adopts the returned handle through
 * createCoreTransformationMatrixFromHandle, so every result is a new wrapper that the caller must
 * close. The seven getters each read one component back through its own native call.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransformationMatrix implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTransformationMatrix() {
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // compareAndSet ensures nativeDestroy runs once even if close and the finalizer both
        // arrive, and the handle is zeroed after.
        if (mDisposed.compareAndSet(false, true)) {



            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }


    public long getHandle() {
        return mHandle;
    }

    /**
     * Returns null for a zero handle. Any other handle is owned by the returned wrapper and
     * destroyed when it is disposed.
     */
    public static CoreTransformationMatrix createCoreTransformationMatrixFromHandle(long handle) {
        CoreTransformationMatrix object = null;
        if (handle != 0) {
            object = new CoreTransformationMatrix();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public static CoreTransformationMatrix createIdentityMatrix() {
        // If native creation returns 0, this factory returns null, so callers should check the
        // result before use.
        long nativeHandle = nativeCreateIdentityMatrix();
        CoreTransformationMatrix results = createCoreTransformationMatrixFromHandle(nativeHandle);
        return results;
    }

    public static CoreTransformationMatrix createWithQuaternionAndTranslation(
        double qx,
        double qy,
        double qz,
        double qw,
        double dx,
        double dy,
        double dz
    ) {



        // The seven doubles go to native code unchecked, and the quaternion is not normalised or
        // validated here. For example, qx=qy=qz=0 and qw=1 is the quaternion for no rotation, and
        // dx=dy=dz=0 adds no translation.
        long nativeHandle = nativeCreateWithQuaternionAndTranslation(
            qx,
            qy,
            qz,
            qw,
            dx,
            dy,
            dz
        );
        CoreTransformationMatrix results = createCoreTransformationMatrixFromHandle(nativeHandle);
        return results;
    }

    /**
     * Components are not cached, so reading all seven costs seven native calls.
     */
    public double getQuaternionX() {
        double result = nativeGetQuaternionX(getHandle());
        return result;
    }

    public double getQuaternionY() {
        double result = nativeGetQuaternionY(getHandle());
        return result;
    }

    public double getQuaternionZ() {
        double result = nativeGetQuaternionZ(getHandle());
        return result;
    }

    public double getQuaternionW() {
        double result = nativeGetQuaternionW(getHandle());
        return result;
    }

    public double getTranslationX() {
        double result = nativeGetTranslationX(getHandle());
        return result;
    }

    public double getTranslationY() {
        double result = nativeGetTranslationY(getHandle());
        return result;
    }

    public double getTranslationZ() {
        double result = nativeGetTranslationZ(getHandle());
        return result;
    }

    public CoreTransformationMatrix addTransformation(
        CoreTransformationMatrix other
    ) {

        // A null other is sent as handle 0. The result is a new wrapper owning whatever handle
        // comes back, or null if that handle is 0.
        long nativeHandle = nativeAddTransformation(
            getHandle(),
            other != null ? other.getHandle() : 0L
        );
        CoreTransformationMatrix result = CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeHandle);
        return result;
    }

    public CoreTransformationMatrix subtractTransformation(
        CoreTransformationMatrix other
    ) {

        // Operands go in the order this, then other. Null handling and ownership of the result
        // match addTransformation.
        long nativeHandle = nativeSubtractTransformation(
            getHandle(),
            other != null ? other.getHandle() : 0L
        );
        CoreTransformationMatrix result = CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeHandle);
        return result;
    }

    private static native long nativeCreateIdentityMatrix();
    private static native long nativeCreateWithQuaternionAndTranslation(
        double qx
        , double qy
        , double qz
        , double qw
        , double dx
        , double dy
        , double dz
    );
    private static native double nativeGetQuaternionX(long mHandle);
    private static native double nativeGetQuaternionY(long mHandle);
    private static native double nativeGetQuaternionZ(long mHandle);
    private static native double nativeGetQuaternionW(long mHandle);
    private static native double nativeGetTranslationX(long mHandle);
    private static native double nativeGetTranslationY(long mHandle);
    private static native double nativeGetTranslationZ(long mHandle);
    private static native long nativeAddTransformation(
        long mHandle
        , long other
    );
    private static native long nativeSubtractTransformation(
        long mHandle
        , long other
    );

    public static native void nativeDestroy(long nativeHandle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();



    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The finalizer frees the handle only if close or dispose has not already done so.
            // Exceptions are printed and not rethrown, and super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTransformationMatrix.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
