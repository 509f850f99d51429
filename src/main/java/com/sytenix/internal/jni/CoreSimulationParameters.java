package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Object represents the simulation parameters for a current track.
 */
public class CoreSimulationParameters implements Closeable {

	protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs before any native method of this class can be reached, so the environment is
        // initialized first.
        ArcGISEnvironment.initialize();
    }

    public CoreSimulationParameters() {
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();

    /**
     * Wraps an existing native handle and returns null for handle 0. The wrapper takes ownership,
     * so disposing or finalizing it destroys that native object.
     */
    public static CoreSimulationParameters createCoreSimulationParametersFromHandle(long handle) {
        if (handle != 0L) {
            // The no-argument constructor allocates its own native object. That object is
            // destroyed below before the handle is replaced, so it does not leak.
            CoreSimulationParameters obj = new CoreSimulationParameters();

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
     * compareAndSet lets only one of dispose, close and the finalizer call nativeDestroy, even
     * when they race. Afterwards the handle reads as 0.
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

    public CoreSimulationParameters(CoreDateTime startTime, double velocity, double horizontalAccuracy, double verticalAccuracy) {
        // A null start time is sent to native code as handle 0.
        mHandle = nativeCreateWithArguments(startTime != null ? startTime.getHandle() : 0L, velocity, horizontalAccuracy, verticalAccuracy);
    }

    private static native long nativeCreateWithArguments(long startTime, double velocity, double horizontalAccuracy, double verticalAccuracy);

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
            // Exceptions from disposal are printed, not rethrown, so super.finalize in the finally
            // block still runs.
            disposeInner();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreSimulationParameters.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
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

    private static native double nativeGetHorizontalAccuracy(long handle);
    /**
     * Gets the horizontal accuracy of all simulated measurements.
     *
     * @return A double value representing the horizontal accuracy.
     */
    public double getHorizontalAccuracy() {

        double return_object = nativeGetHorizontalAccuracy(getHandle());

        return return_object;
    }

    private static native long nativeGetStartTime(long handle);
    /**
     * Gets the start time for the simulation.
     *
     * @return A CoreDateTime object representing the start time.
     */
    public CoreDateTime getStartTime() {

        // Returns a new CoreDateTime wrapper around the native start time, or null when the native
        // side returns handle 0.
        CoreDateTime return_object = CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));

        return return_object;
    }

    private static native double nativeGetVelocity(long handle);
    /**
     * Gets the simulated velocity.
     *
     * @return A double value representing the velocity.
     */
    public double getVelocity() {

        double return_object = nativeGetVelocity(getHandle());

        return return_object;
    }

    private static native double nativeGetVerticalAccuracy(long handle);
    /**
     * Gets the vertical accuracy of all simulated measurements.
     *
     * @return A double value representing the vertical accuracy.
     */
    public double getVerticalAccuracy() {

        double return_object = nativeGetVerticalAccuracy(getHandle());

        return return_object;
    }

    private static native void nativeSetHorizontalAccuracy(long handle, double horizontalAccuracy);

    /**
     * Sets the horizontal accuracy of all simulated measurements.
     *
     * @param horizontalAccuracy - A double value representing the horizontal accuracy.
     *
     */
    public void setHorizontalAccuracy(double horizontalAccuracy) {

        nativeSetHorizontalAccuracy(getHandle(), horizontalAccuracy);

    }

    private static native void nativeSetStartTime(long handle, long startTime);

    /**
     * Sets the start time for the simulation.
     *
     * @param startTime - A CoreDateTime object representing the start time.
     *
     */
    public void setStartTime(CoreDateTime startTime) {

        // A null start time is sent to native code as handle 0.
        nativeSetStartTime(getHandle(), startTime != null ? startTime.getHandle() : 0L);

    }

    private static native void nativeSetVelocity(long handle, double velocity);

    /**
     * Sets the simulated velocity.
     *
     * @param velocity - A double value representing the velocity.
     *
     */
    public void setVelocity(double velocity) {

        nativeSetVelocity(getHandle(), velocity);

    }

    private static native void nativeSetVerticalAccuracy(long handle, double verticalAccuracy);

    /**
     * Sets the vertical accuracy of all simulated measurements.
     *
     * @param verticalAccuracy - A double value representing the vertical accuracy.
     *
     */
    public void setVerticalAccuracy(double verticalAccuracy) {

        nativeSetVerticalAccuracy(getHandle(), verticalAccuracy);

    }

}
