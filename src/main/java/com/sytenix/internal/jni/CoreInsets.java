package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class represents amounts around each edge of a rectangular area such as used for padding,
 * margins, etc.
 */
public class CoreInsets implements Closeable {

    /**
     * Handle to the CPP CoreInsets.
     */
    protected long mHandle;

    /**
     * Ensures the native object is destroyed at most once across dispose(), close() and
     * finalize().
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs when the class is initialized, so the environment is set up before any native call
        // from this class.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a blank CoreInsets without a native object.
     * This is used internally by the factory method.
     */
    public CoreInsets() {
    }

    /**
     * Constructor to define CoreInsets with the specified amounts of each edge.
     *
     * @param left - the left inset amount.
     * @param top - the top inset amount.
     * @param right - the right inset amount.
     * @param bottom - the bottom inset amount.
     */
    public CoreInsets(double left, double top, double right, double bottom) {
        // This wrapper owns the new native object until dispose() releases it.
        mHandle = nativeCreate(left, top, right, bottom);
    }

    /**
     * Factory method to create a CoreInsets by wrapping the native J2CPP object.
     * This is used internally for layer marshalling of CoreInsets objects.
     *
     * @param handle - the handle of the native J2CPP CoreInsets.
     * @return the CoreInsets, or null if the handle is 0.
     */
    static public CoreInsets createCoreInsetsFromHandle(long handle) {
        // Stays null for handle 0.
        CoreInsets coreObject = null;
        if (handle != 0) {
            // The no-argument constructor creates no native object, so mHandle is still 0 here.
            coreObject = new CoreInsets();
            if (coreObject.mHandle != 0) {
                nativeDestroy(coreObject.mHandle);
            }
            // Adopts the handle. From here on, dispose() or finalize() destroys it.
            coreObject.mHandle = handle;
        }
        return coreObject;
    }

    /**
     * Native Create method.
     *
     * @param left - the left inset amount.
     * @param top - the top inset amount.
     * @param right - the right inset amount.
     * @param bottom - the bottom inset amount.
     */
    private native static long nativeCreate(double left,
                                            double top,
                                            double right,
                                            double bottom);

    /**
     * Native destroy method.
     */
    public native static void nativeDestroy(long handle);

    /**
     * Native get bottom value method.
     *
     * @param handle - the handle to get from.
     * @return the bottom inset amount.
     */
    private native static double nativeGetBottom(long handle);

    /**
     * Native get empty flag method.
     *
     * @param handle - the handle to determine from.
     * @return flag indicating whether the insets are empty.
     */
    private native static boolean nativeGetIsEmpty(long handle);

    /**
     * Native get left value method.
     *
     * @param handle - the handle to get from.
     * @return the left inset amount.
     */
    private native static double nativeGetLeft(long handle);

    /**
     * Native get right value method.
     *
     * @param handle - the handle to get from.
     * @return the right inset amount.
     */
    private native static double nativeGetRight(long handle);

    /**
     * Native get top value method.
     *
     * @param handle - the handle to get from.
     * @return the top inset amount.
     */
    private native static double nativeGetTop(long handle);

    /**
     * Native set bottom value method.
     *
     * @param handle - the handle to set.
     * @param bottom - the bottom inset amount.
     */
    private native static void nativeSetBottom(long handle, double bottom);

    /**
     * Native set left value method.
     *
     * @param handle - the handle to set.
     * @param left - the left inset amount.
     */
    private native static void nativeSetLeft(long handle, double left);

    /**
     * Native set right value method.
     *
     * @param handle - the handle to set.
     * @param right - the right inset amount.
     */
    private native static void nativeSetRight(long handle, double right);

    /**
     *  Native set top value method.
     *
     * @param handle - the handle to set.
     * @param top - the top inset amount.
     */
    private native static void nativeSetTop(long handle, double top);

     /**
     * Release this CPP object.
     */
    @Override
    public void close() {
        // Lets try-with-resources release the native object through the same path as dispose().
        dispose();
    }

    /**
     * Thread-safe mechanism to dispose the native resources when the wrapper object is garbage collected
     * or dispose() is explicitly called.
     */
    private void disposeInner() {
        // Only the first caller destroys the native object. Later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                // A wrapper that never got a native object has handle 0 and needs no destroy.
                nativeDestroy(getHandle());
            }
            // Reset so that getHandle() reports 0 after release.
            mHandle = 0;
        }
    }

    /**
     * Release this CPP object.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Fail-safe that releases the native object in the event that dispose() was never invoked.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The JVM ignores exceptions thrown from a finalizer, so they are printed here
            // instead.
            System.err.println("Error - exception thrown in finalizer of CoreInsets.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs even when release fails.
            super.finalize();
        }
    }

    /**
     * Gets the bottom inset amount.
     * @return value of the bottom inset amount.
     */
    public double getBottom() {
        double returnVal = nativeGetBottom(getHandle());
        return returnVal;
    }

    /**
     * Gets the CoreInsets CPP handle.
     *
     * @return pointer to the CoreInsets CPP object.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Gets a boolean value specifying whether the insets are empty.
     * @return true if the insets are empty, false otherwise.
     */
    public boolean getIsEmpty() {
        boolean returnVal = nativeGetIsEmpty(getHandle());
        return returnVal;
    }

    /**
     * Gets the left inset amount.
     * @return value of the left inset amount.
     */
    public double getLeft() {
        double returnVal = nativeGetLeft(getHandle());
        return returnVal;
    }

    /**
     * Gets the right inset amount.
     * @return value of the right inset amount.
     */
    public double getRight() {
        double returnVal = nativeGetRight(getHandle());
        return returnVal;
    }

    /**
     * Gets the top inset amount.
     * @return value of the top inset amount.
     */
    public double getTop() {
        double returnVal = nativeGetTop(getHandle());
        return returnVal;
    }

    /**
     * Sets the bottom inset amount.
     * @param value of the bottom inset amount.
     */
    public void setBottom(double value) {
        nativeSetBottom(getHandle(), value);
    }

    /**
     * Sets the left inset amount.
     * @param value of the left inset amount.
     */
    public void setLeft(double value) {
        nativeSetLeft(getHandle(), value);
    }

    /**
     * Sets the right inset amount.
     * @param value of the right inset amount.
     */
    public void setRight(double value) {
        nativeSetRight(getHandle(), value);
    }

    /**
     * Sets the top inset amount.
     * @param value of the top inset amount.
     */
    public void setTop(double value) {
        nativeSetTop(getHandle(), value);
    }
}
