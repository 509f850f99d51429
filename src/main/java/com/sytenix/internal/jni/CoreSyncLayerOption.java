/*
 * Wraps a native sync layer option through a long handle that holds a layer id and a sync
 * direction. The constructors allocate the native object. The getters and setters pass the handle
 * and integer codes to static native methods. The factory instead takes over a handle that already
 * exists. Whichever way the object is made, dispose, close or the finalizer releases the native
 * object once, and after that the handle reads as 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerOption
implements Closeable
{
    /**
     * Guards the release so the native object is destroyed at most once, even if dispose, close
     * and the finalizer run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native pointer, where 0 means no native object or already released. Accessors called after
     * dispose pass 0 to native code.
     */
    protected long mHandle;

    public static native void nativeDestroy(long handle);

    static {
        // Runs once when the class is loaded, so environment setup comes before any native method
        // of this class is called.
        ArcGISEnvironment.initialize();
    }

    public CoreSyncLayerOption() {
        this.mHandle = nativeCreate();
    }

    public CoreSyncLayerOption(long layerId) {
        this.mHandle = nativeCreateWithLayerId(layerId);
    }

    /**
     * The direction is passed as its integer code, and a null direction throws
     * NullPointerException.
     */
    public CoreSyncLayerOption(long layerId, CoreSyncDirection coreSyncDirection) {
        this.mHandle = nativeCreateWithLayerIdSyncDirection(layerId, coreSyncDirection.getValue());
    }

    private static native long nativeClone(long handle);

    private static native long nativeCreate();

    private static native long nativeCreateWithLayerId(long layerId);

    private static native long nativeCreateWithLayerIdSyncDirection(long layerId, int syncDirection);

    private static native long nativeGetLayerId(long handle);

    private static native int nativeGetSyncDirection(long handle);

    private static native void nativeSetLayerId(long handle, long layerId);

    private static native void nativeSetSyncDirection(long handle, int syncDirection);

    /**
     * A handle of 0 gives null. Otherwise the no-arg constructor allocates a throwaway native
     * object, which is destroyed here before the given handle is adopted. The returned wrapper
     * then owns the handle and destroys it on dispose.
     */
    public static CoreSyncLayerOption createCoreSyncLayerOptionFromHandle(long handle) {
        CoreSyncLayerOption coreSyncLayerOption = null;
        if (handle != 0L) {
            coreSyncLayerOption = new CoreSyncLayerOption();
            if (coreSyncLayerOption.mHandle != 0L) {
                CoreSyncLayerOption.nativeDestroy(coreSyncLayerOption.mHandle);
            }
            coreSyncLayerOption.mHandle = handle;
        }
        return coreSyncLayerOption;
    }

    @Override
    public CoreSyncLayerOption clone() {
        // Makes a separate native copy, so the clone must be disposed on its own. If native
        // cloning returns 0, the result is null.
        return CoreSyncLayerOption.createCoreSyncLayerOptionFromHandle(CoreSyncLayerOption.nativeClone(this.getHandle()));
    }

    private void disposeInner() {
        // Only the first caller gets past this check, so later calls to dispose, close or finalize
        // do nothing.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0L) {
                CoreSyncLayerOption.nativeDestroy(this.getHandle());
            }
            // Zeroed after destroying, so getHandle no longer returns the released pointer.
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
        // Fallback release for objects that were never disposed. Exceptions are printed instead of
        // thrown, and super.finalize still runs.
        try {
            this.disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncLayerOption.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return this.mHandle;
    }

    public long getLayerId() {
        return CoreSyncLayerOption.nativeGetLayerId(this.getHandle());
    }

    public CoreSyncDirection getSyncDirection() {
        // The native integer goes through CoreSyncDirection.fromValue to become a constant.
        return CoreSyncDirection.fromValue(CoreSyncLayerOption.nativeGetSyncDirection(this.getHandle()));
    }

    public void setLayerId(long layerId) {
        CoreSyncLayerOption.nativeSetLayerId(this.getHandle(), layerId);
    }

    public void setSyncDirection(CoreSyncDirection coreSyncDirection) {
        CoreSyncLayerOption.nativeSetSyncDirection(this.getHandle(), coreSyncDirection.getValue());
    }
}
