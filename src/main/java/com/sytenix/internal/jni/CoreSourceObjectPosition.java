package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Object represents the position of an object in a specific source.
 */
public class CoreSourceObjectPosition implements Closeable {

	protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Leaves the handle at 0. Getters and setters on such an instance pass 0 to native code.
     */
    public CoreSourceObjectPosition() {
    }

    /**
     * Returns null for handle 0. Otherwise the wrapper owns the handle and destroys it on dispose,
     * close or finalization.
     */
    public static CoreSourceObjectPosition createCoreSourceObjectPositionFromHandle(long handle) {
        if (handle != 0L) {
            CoreSourceObjectPosition obj = new CoreSourceObjectPosition();

            if (obj.mHandle != 0L) {
                nativeDestroy(obj.mHandle);
            }
            obj.mHandle = handle;

            return obj;
        }
        return null;
    }

    public static native void nativeDestroy(long handle);

    /**
     * compareAndSet lets only one caller reach nativeDestroy, even if dispose and the finalizer
     * run concurrently. The handle is 0 afterwards.
     */
    private void disposeInner() {
        // Only allow disposing to occur once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * The index, identifier and position go to native code without any check in Java.
     */
    public CoreSourceObjectPosition(int sourceIndex, long sourceObjectId, double position) {
        mHandle = nativeCreateWithPosition(sourceIndex, sourceObjectId, position);
    }

    private static native long nativeCreateWithPosition(int sourceIndex, long sourceObjectId, double position);

    /**
    * Explicit native resource cleanup invocation.
    */
    public void dispose() {
        disposeInner();
    }

    /**
    * Releases the native resources during garbage collection if they were not disposed already.
    */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreSourceObjectPosition.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Sits in finally, so it is reached even when disposal throws.
            super.finalize();
        }
    }

    /**
    * Closing the native resource manually before the object gets garbage collected.
    */
    @Override
    public void close() {
        dispose();
    }

    /**
    * Fetches the value of the native peer that backs this object.
    */
    public long getHandle() {
        return mHandle;
    }

    private static native double nativeGetPosition(long handle);
    /**
     * Gets the position of the object in the source.
     *
     * @return A double value representing the position.
     */
    public double getPosition() {

        double return_object = nativeGetPosition(getHandle());

        return return_object;
    }

    private static native int nativeGetSourceIndex(long handle);
    /**
     * Gets the index of the source the object's position is based on.
     *
     * @return A int value representing the index of the source.
     */
    public int getSourceIndex() {

        int return_object = nativeGetSourceIndex(getHandle());

        return return_object;
    }

    private static native long nativeGetSourceObjectId(long handle);
    /**
     * Gets the identifier of the object in the source.
     *
     * @return A long value representing the identifier of the object.
     */
    public long getSourceObjectId() {

        long return_object = nativeGetSourceObjectId(getHandle());

        return return_object;
    }

    private static native void nativeSetPosition(long handle, double position);

    /**
     * Sets the position of the object in the source.
     *
     * @param position - A double value representing the position.
     *
     */
    public void setPosition(double position) {

        nativeSetPosition(getHandle(), position);

    }

    private static native void nativeSetSourceIndex(long handle, int sourceIndex);

    /**
     * Sets the index of the source the object's position is based on.
     *
     * @param sourceIndex - A int value representing the index of the source.
     *
     */
    public void setSourceIndex(int sourceIndex) {

        nativeSetSourceIndex(getHandle(), sourceIndex);

    }

    private static native void nativeSetSourceObjectId(long handle, long sourceObjectId);

    /**
     * Sets the identifier of the object in the source.
     *
     * @param sourceObjectId - A long value representing the identifier of the object.
     *
     */
    public void setSourceObjectId(long sourceObjectId) {

        nativeSetSourceObjectId(getHandle(), sourceObjectId);

    }

}
