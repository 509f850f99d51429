/*
 * Wraps a native asynchronous task through a handle. It can report done or canceled, cancel, wait
 * for a status code, and return the result or error as wrapper objects. For completion, this
 * object is registered with native code, and onTaskCompleted forwards to a listener that is held
 * only weakly. The native callback registration has its own handle, which is released before a new
 * registration and during dispose, before the task handle itself is destroyed. The instance id is
 * fetched lazily and cached.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTask
implements Closeable,
CoreInstanceId {
    /**
     * Ensures callback cleanup and the native destroy happen at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;
    /**
     * Cache for the native instance id. Volatile makes a value stored by one thread visible to the
     * others.
     */
    private volatile Long mInstanceId;
    /**
     * Held weakly, so the task does not keep its listener alive. Once the listener is collected,
     * completion notifications are dropped.
     */
    private WeakReference<CoreCompletedCallbackListener> mTaskCompletedCallbackListener;
    /**
     * Handle of the native callback registration, where 0 means no callback is registered.
     */
    private long mTaskCompletedCallbackHandle;

    public static native void nativeDestroy(long handle);

    private static native void nativeDestroyTaskTaskCompletedCallback(long handle, long callbackHandle);

    static {
        ArcGISEnvironment.initialize();
    }

    private static native boolean nativeCancel(long handle);

    private static native long nativeGet(long handle);

    private static native long nativeGetError(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native boolean nativeIsCanceled(long handle);

    private static native boolean nativeIsDone(long handle);

    private static native long nativeSetTaskCompletedCallback(long handle, Object callbackTarget);

    private static native int nativeWait(long handle);

    /**
     * A handle of 0 gives null. Otherwise the implicit constructor leaves mHandle at 0, so the
     * given handle is adopted and owned by the returned task.
     */
    public static CoreTask createCoreTaskFromHandle(long handle) {
        CoreTask coreTask = null;
        if (handle != 0L) {
            coreTask = new CoreTask();
            if (coreTask.mHandle != 0L) {
                CoreTask.nativeDestroy(coreTask.mHandle);
            }
            coreTask.mHandle = handle;
        }
        return coreTask;
    }

    private void disposeCallbacks() {
        this.disposeTaskCompletedCallback();
    }

    private void disposeInner() {
        if (this.mDisposed.compareAndSet(false, true)) {
            // Callbacks are released first because that release passes mHandle, which is destroyed
            // and zeroed right after.
            this.disposeCallbacks();
            if (this.getHandle() != 0L) {
                CoreTask.nativeDestroy(this.getHandle());
            }
            this.mHandle = 0L;
        }
    }

    private void disposeTaskCompletedCallback() {
        // Acts only while a callback is registered. Clearing both fields makes a second call, such
        // as from dispose after a reset, a no-op.
        if (this.mTaskCompletedCallbackHandle != 0L) {
            CoreTask.nativeDestroyTaskTaskCompletedCallback(this.mHandle, this.mTaskCompletedCallbackHandle);
            this.mTaskCompletedCallbackHandle = 0L;
            this.mTaskCompletedCallbackListener = null;
        }
    }

    public boolean cancel() {
        return CoreTask.nativeCancel(this.getHandle());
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
            // Fallback release, including callback cleanup, when dispose was never called. Errors
            // are printed, and super.finalize still runs.
            this.disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTask.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public CoreElement get() {
        // The native result handle is wrapped by CoreElement's factory.
        return CoreElement.createCoreElementFromHandle(CoreTask.nativeGet(this.getHandle()));
    }

    public CoreError getError() {
        // The native error handle is wrapped by CoreError's factory.
        return CoreError.createCoreErrorFromHandle(CoreTask.nativeGetError(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    @Override
    public Long getInstanceId() {
        // Native code is queried only while the cache is empty. After that the cached value is
        // returned, even once the task is disposed.
        if (this.mInstanceId == null) {
            this.mInstanceId = new Long(CoreTask.nativeGetInstanceId(this.getHandle()));
        }
        return this.mInstanceId;
    }

    public boolean isCanceled() {
        return CoreTask.nativeIsCanceled(this.getHandle());
    }

    public boolean isDone() {
        return CoreTask.nativeIsDone(this.getHandle());
    }

    /**
     * This object is what setTaskCompletedCallback passes to native code as the callback target.
     * Here it forwards to the listener if that listener is still reachable.
     */
    public void onTaskCompleted() {
        // Read into a local once, so a concurrent reset cannot null the field between the check
        // and the get.
        WeakReference<CoreCompletedCallbackListener> weakReference = this.mTaskCompletedCallbackListener;
        CoreCompletedCallbackListener coreCompletedCallbackListener = null;
        if (weakReference != null) {
            coreCompletedCallbackListener = weakReference.get();
        }
        if (coreCompletedCallbackListener != null) {
            coreCompletedCallbackListener.completed();
        }
    }

    public void setTaskCompletedCallback(CoreCompletedCallbackListener coreCompletedCallbackListener) {
        // Any earlier registration is released first, so at most one callback is active. Passing
        // null just clears the callback.
        this.disposeTaskCompletedCallback();
        if (coreCompletedCallbackListener != null) {
            this.mTaskCompletedCallbackListener = new WeakReference<CoreCompletedCallbackListener>(coreCompletedCallbackListener);
            // The task wrapper itself, not the listener, is handed to native code. The returned
            // registration handle is kept for later release.
            this.mTaskCompletedCallbackHandle = CoreTask.nativeSetTaskCompletedCallback(this.mHandle, this);
        }
    }

    public CoreTaskStatus waitNative() {
        // The native status code is mapped by CoreTaskStatus.fromValue, so a code outside -1 to 2
        // throws UnsupportedOperationException.
        return CoreTaskStatus.fromValue(CoreTask.nativeWait(this.getHandle()));
    }
}
