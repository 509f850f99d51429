/*
 * Owns a native KML tour controller that plays, pauses and resets a tour, reports its position and
 * duration, and forwards three kinds of native events to Java listeners. Each setter stores its
 * listener weakly and registers this object with native code, which then calls the matching
 * on-handler. The handle returned for each registration is kept so it can be removed later. A tour
 * is attached with setTour and an audio player with registerAudioPlayer, and a null argument to
 * either is sent as handle zero. Disposal through close, dispose or finalize runs once: it removes
 * every registration and then destroys the native controller.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLTourController implements Closeable {
    static {
        // Runs when the class is initialised, so the environment is set up before any native
        // method here can be called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Native controller handle, passed as the first argument of every native call and set to zero
     * after disposal.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Each listener is held only weakly and paired with the native handle of its registration,
     * where zero means nothing is registered.
     */
    private WeakReference<CoreCreateAudioPlayerCallbackCallbackListener> mCreateAudioPlayerCallbackListener;
    private long mCreateAudioPlayerCallbackHandle;
    private WeakReference<CoreCurrentPositionChangedCallbackCallbackListener> mCurrentPositionChangedCallbackListener;
    private long mCurrentPositionChangedCallbackHandle;
    private WeakReference<CoreTotalDurationChangedCallbackCallbackListener> mTotalDurationChangedCallbackListener;
    private long mTotalDurationChangedCallbackHandle;

    public CoreKMLTourController() {
        // Allocates a fresh native controller, so each instance built this way has its own.
        mHandle = nativeCreate();
    }

    /**
     * Returns null for zero. Otherwise the no-argument constructor has already created a native
     * controller, which is destroyed at once so it does not leak, and the given handle takes its
     * place; for example, handle 42 yields a wrapper whose getHandle returns 42.
     */
    public static CoreKMLTourController createCoreKMLTourControllerFromHandle(long handle) {
        CoreKMLTourController instance = null;

        if (handle != 0L) {
            instance = new CoreKMLTourController();
            if (instance.mHandle != 0L) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private void disposeCallbacks() {
        disposeCreateAudioPlayerCallback();
        disposeCurrentPositionChangedCallback();
        disposeTotalDurationChangedCallback();
    }

    private native static long nativeCreate();

    public native static void nativeDestroy(long handle);

    private void disposeCreateAudioPlayerCallback() {
        // Guarded on the registration handle, so a repeat call, or one with nothing registered,
        // makes no native call; the handle and listener are reset together.
        if (mCreateAudioPlayerCallbackHandle != 0L) {
            nativeDestroyKMLTourControllerCreateAudioPlayerCallback(mHandle, mCreateAudioPlayerCallbackHandle);
            mCreateAudioPlayerCallbackHandle = 0L;
            mCreateAudioPlayerCallbackListener = null;
        }
    }

    private void disposeCurrentPositionChangedCallback() {
        if (mCurrentPositionChangedCallbackHandle != 0L) {
            nativeDestroyKMLTourControllerCurrentPositionChangedCallback(mHandle, mCurrentPositionChangedCallbackHandle);
            mCurrentPositionChangedCallbackHandle = 0L;
            mCurrentPositionChangedCallbackListener = null;
        }
    }

    private void disposeInner() {
        // compareAndSet makes disposal run at most once across dispose, close and finalize.
        if (mDisposed.compareAndSet(false, true)) {
            // Registrations are removed before the controller is destroyed, because each removal
            // passes mHandle and would otherwise receive a freed handle or zero.
            disposeCallbacks();
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle makes later getHandle calls return zero rather than a destroyed
            // address.
            mHandle = 0L;
        }
    }

    private void disposeTotalDurationChangedCallback() {
        if (mTotalDurationChangedCallbackHandle != 0L) {
            nativeDestroyKMLTourControllerTotalDurationChangedCallback(mHandle, mTotalDurationChangedCallbackHandle);
            mTotalDurationChangedCallbackHandle = 0L;
            mTotalDurationChangedCallbackListener = null;
        }
    }

    private native static double nativeGetCurrentPosition(long handle);

    private native static double nativeGetTotalDuration(long handle);

    private native static long nativeGetTour(long handle);

    private native static void nativePause(long handle);

    private native static void nativePlay(long handle);

    private native static void nativeRegisterAudioPlayer(long handle, long audioPlayerHandle);

    private native static void nativeReset(long handle);

    private native static void nativeSetTour(long handle, long tourHandle);

    private native static long nativeSetCreateAudioPlayerCallback(long handle, Object listener);

    private native static long nativeSetCurrentPositionChangedCallback(long handle, Object listener);

    private native static long nativeSetTotalDurationChangedCallback(long handle, Object listener);

    private native static void nativeDestroyKMLTourControllerCreateAudioPlayerCallback(long handle, long callbackHandle);

    private native static void nativeDestroyKMLTourControllerCurrentPositionChangedCallback(long handle, long callbackHandle);

    private native static void nativeDestroyKMLTourControllerTotalDurationChangedCallback(long handle, long callbackHandle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLTourController.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public double getCurrentPosition() {
        return nativeGetCurrentPosition(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    public double getTotalDuration() {
        return nativeGetTotalDuration(getHandle());
    }

    public CoreKMLTour getTour() {
        // Wraps the controller's current tour in a new CoreKMLTour on each call, or returns null
        // when the native call returns zero.
        return CoreKMLTour.createCoreKMLTourFromHandle(nativeGetTour(getHandle()));
    }

    @SuppressWarnings({"unused"})
    public void onCreateAudioPlayer(byte[] json) { // callback handler, called by the JNI
        // A listener that was never set or has been collected is skipped, so the event is dropped
        // without error.
        CoreCreateAudioPlayerCallbackCallbackListener listener = (mCreateAudioPlayerCallbackListener != null) ? mCreateAudioPlayerCallbackListener.get() : null;
        if (listener != null) {
            // Native code delivers the payload as UTF-8 bytes, which are decoded here before the
            // listener sees them.
            listener.createAudioPlayerCallback(new String(json, StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings({"unused"})
    public void onCurrentPositionChanged(double currentPosition) { // callback handler, called by the JNI
        CoreCurrentPositionChangedCallbackCallbackListener listener = (mCurrentPositionChangedCallbackListener != null) ? mCurrentPositionChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.currentPositionChangedCallback(currentPosition);
        }
    }

    @SuppressWarnings({"unused"})
    public void onTotalDurationChanged(double totalDuration) { // callback handler, called by the JNI
        CoreTotalDurationChangedCallbackCallbackListener listener = (mTotalDurationChangedCallbackListener != null) ? mTotalDurationChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.totalDurationChangedCallback(totalDuration);
        }
    }

    public void pause() {
        nativePause(getHandle());
    }

    public void play() {
        nativePlay(getHandle());
    }

    public void registerAudioPlayer(CoreKMLAudioPlayer audioPlayer) {
        nativeRegisterAudioPlayer(getHandle(), (audioPlayer != null) ? audioPlayer.getHandle() : 0L);
    }

    public void reset() {
        nativeReset(getHandle());
    }

    public void setCreateAudioPlayerCallback(CoreCreateAudioPlayerCallbackCallbackListener callbackListener) {
        // The earlier registration is removed first, so null just clears the callback and repeated
        // calls never leave two registrations active.
        disposeCreateAudioPlayerCallback();
        if (callbackListener != null) {
            mCreateAudioPlayerCallbackListener = new WeakReference<>(callbackListener);
            // Native code is given this wrapper rather than the listener, so events arrive through
            // onCreateAudioPlayer and are then looked up through the weak reference.
            mCreateAudioPlayerCallbackHandle = nativeSetCreateAudioPlayerCallback(mHandle, this);
        }
    }

    public void setCurrentPositionChangedCallback(CoreCurrentPositionChangedCallbackCallbackListener callbackListener) {
        disposeCurrentPositionChangedCallback();
        if (callbackListener != null) {
            mCurrentPositionChangedCallbackListener = new WeakReference<>(callbackListener);
            mCurrentPositionChangedCallbackHandle = nativeSetCurrentPositionChangedCallback(mHandle, this);
        }
    }

    public void setTotalDurationChangedCallback(CoreTotalDurationChangedCallbackCallbackListener callbackListener) {
        disposeTotalDurationChangedCallback();
        if (callbackListener != null) {
            mTotalDurationChangedCallbackListener = new WeakReference<>(callbackListener);
            mTotalDurationChangedCallbackHandle = nativeSetTotalDurationChangedCallback(mHandle, this);
        }
    }

    public void setTour(CoreKMLTour tour) {
        nativeSetTour(getHandle(), (tour != null) ? tour.getHandle() : 0L);
    }
}
