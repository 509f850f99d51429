/*
 * Wraps a native geotrigger monitor behind a long handle. It exposes the monitored geotrigger, the
 * status and the last warning, starts and stops monitoring, and relays three kinds of native
 * events to weakly held Java listeners. Each callback setter first drops any earlier native
 * registration and then registers this object. Native code then calls the public on... methods,
 * which turn raw handles or int codes into wrapper objects before handing them to the listener.
 * Disposal through close, dispose or the finalizer runs once: callback registrations are destroyed
 * first, while the monitor handle is still valid, and then the native monitor itself.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeotriggerMonitor implements Closeable, CoreInstanceId
{
    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Native pointer; 0 means there is no object, either because none was assigned or because it
     * was already disposed.
     */
    protected long mHandle;

    /**
     * Cached by getInstanceId and volatile, so a value written by one thread is visible to others.
     * Two threads may still both fetch it on first use, which only repeats the native call.
     */
    private volatile Long mInstanceId;
    private static native long nativeGetInstanceId(long ptr);

    public static native void nativeDestroy(long ptr);

    /**
     * Guards disposeInner so that native release happens at most once, even if close, dispose and
     * the finalizer race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    /**
     * Listeners are held weakly, so registering one does not keep it alive. Each paired long is
     * the native registration token and is 0 while nothing is registered.
     */
    private WeakReference<CoreGeotriggerMonitorNotificationCallbackListener> mGeotriggerNotificationEventCallbackListener;
    private long mGeotriggerNotificationEventCallbackHandle;
    private WeakReference<CoreGeotriggerMonitorStatusChangedCallbackListener> mStatusChangedCallbackListener;
    private long mStatusChangedCallbackHandle;
    private WeakReference<CoreWarningChangedCallbackListener> mWarningChangedCallbackListener;
    private long mWarningChangedCallbackHandle;

    /**
     * Creates a geotrigger monitor for the given geotrigger.
     *
     * @param geotrigger The geotrigger to monitor.
     */
    public CoreGeotriggerMonitor(CoreGeotrigger geotrigger)
    {
        // A null geotrigger reaches native code as handle 0.
        mHandle = nativeCreateWithGeotrigger((geotrigger != null ? geotrigger.getHandle() : 0));
    }

    /**
     * Leaves mHandle at 0. createCoreGeotriggerMonitorFromHandle uses this constructor and then
     * assigns an existing handle.
     */
    public CoreGeotriggerMonitor()
    {
    }

    /**
     * Returns a new instance of the CoreGeotriggerMonitor class wrapping the provided native handle.
     */
    public static CoreGeotriggerMonitor createCoreGeotriggerMonitorFromHandle(long handle) {
        // Returns null for handle 0. Otherwise the new wrapper holds the handle, and disposing or
        // finalizing that wrapper calls nativeDestroy on it.
        CoreGeotriggerMonitor returnValue = null;

        if (handle != 0) {
            returnValue = new CoreGeotriggerMonitor();
            if (returnValue.mHandle != 0) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }

        return returnValue;
    }

    private void disposeCallbacks()
    {
        disposeGeotriggerNotificationEventCallback();
        disposeStatusChangedCallback();
        disposeWarningChangedCallback();
    }

    /**
     * Unregisters through mHandle, so it must run before the monitor handle is cleared. The zero
     * check turns repeat calls into no-ops.
     */
    private void disposeGeotriggerNotificationEventCallback() {
        if (mGeotriggerNotificationEventCallbackHandle != 0) {
            nativeDestroyGeotriggerMonitorGeotriggerNotificationEventCallback(mHandle, mGeotriggerNotificationEventCallbackHandle);
            mGeotriggerNotificationEventCallbackHandle = 0;
            mGeotriggerNotificationEventCallbackListener = null;
        }
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are released first because their native destroy calls take the monitor
            // handle that nativeDestroy and the zeroing below invalidate.
            disposeCallbacks();
            if(getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private void disposeStatusChangedCallback() {
        if (mStatusChangedCallbackHandle != 0) {
            nativeDestroyGeotriggerMonitorStatusChangedCallback(mHandle, mStatusChangedCallbackHandle);
            mStatusChangedCallbackHandle = 0;
            mStatusChangedCallbackListener = null;
        }
    }

    private void disposeWarningChangedCallback() {
        if (mWarningChangedCallbackHandle != 0) {
            nativeDestroyGeotriggerMonitorWarningChangedCallback(mHandle, mWarningChangedCallbackHandle);
            mWarningChangedCallbackHandle = 0;
            mWarningChangedCallbackListener = null;
        }
    }

    /**
     * Releases the native object and its resources.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Releases the native object and its resources.
     */
    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions from disposal are printed rather than thrown, so super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeotriggerMonitor.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeGetGeotrigger(long ptr);

    /**
     * The geotrigger that this geotrigger monitor is monitoring.
     */
    public CoreGeotrigger getGeotrigger()
    {
        // The returned handle is dispatched on its native type code, so a fence geotrigger comes
        // back as a CoreFenceGeotrigger. A type with no matching subclass throws
        // UnsupportedOperationException.
        return CoreGeotrigger.createFromHandle(nativeGetGeotrigger(getHandle()));
    }

    /**
     * Returns the native handle to the instance of the underlying native object that this object represents.
     * It should be used when the handle is required to pass into native layer.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Returns the instance ID, fetched from the native layer on first use.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    private static native int nativeGetStatus(long ptr);

    /**
     * The status of the geotrigger monitor.
     */
    public CoreGeotriggerMonitorStatus getStatus()
    {
        return CoreGeotriggerMonitorStatus.fromValue(nativeGetStatus(getHandle()));
    }

    private static native long nativeGetWarning(long ptr);

    /**
     * The last warning encountered.
     */
    public CoreError getWarning()
    {
        return CoreError.createCoreErrorFromHandle(nativeGetWarning(getHandle()));
    }

    private static native long nativeStartAsync(long ptr);

    public CoreTask startAsync()
    {
        // Starting runs natively as an asynchronous operation, and the returned CoreTask wraps
        // that operation's handle.
        return CoreTask.createCoreTaskFromHandle(nativeStartAsync(getHandle()));
    }

    private static native void nativeStop(long ptr);

    public void stop()
    {
        nativeStop(getHandle());
    }

    private static native void nativeDestroyGeotriggerMonitorGeotriggerNotificationEventCallback(long geotriggerMonitorPtr, long callbackHandle);

    private static native long nativeSetGeotriggerNotificationEventCallback(long ptr, Object callbackListener);

    /**
     * Sets the callback called when the geotrigger monitor has received a notification event.
     *
     * @param listener a `CoreGeotriggerMonitorNotificationCallbackListener` instance
     */
    public void setGeotriggerNotificationEventCallback(CoreGeotriggerMonitorNotificationCallbackListener listener) {
        // Replacing a listener first destroys the old native registration, so at most one is
        // active. Passing null only clears the current one.
        disposeGeotriggerNotificationEventCallback();
        if (listener != null) {
            mGeotriggerNotificationEventCallbackListener = new WeakReference<>(listener);
            // Native code receives this monitor, not the listener, and later calls
            // onGeotriggerNotificationEvent. That method finds the listener through the weak
            // reference.
            mGeotriggerNotificationEventCallbackHandle = nativeSetGeotriggerNotificationEventCallback(mHandle, this);
        }
    }

    /**
     * Called from native code with a notification-info handle. If no listener is reachable (never
     * set, cleared or collected), the newly built wrapper is disposed at once instead of waiting
     * for its finalizer. When a listener exists, it receives the wrapper and this method does not
     * dispose it.
     */
    public void onGeotriggerNotificationEvent(long value) {
        CoreGeotriggerNotificationInfo tmpNativeInstance_Value = CoreGeotriggerNotificationInfo.createFromHandle(value);
        CoreGeotriggerMonitorNotificationCallbackListener listener = null;
        if(mGeotriggerNotificationEventCallbackListener != null)
        {
            listener = mGeotriggerNotificationEventCallbackListener.get();
        }
        if (listener != null) {
            listener.notification(tmpNativeInstance_Value);
        } else if(tmpNativeInstance_Value != null){
            tmpNativeInstance_Value.dispose();
        }
    }

    private static native void nativeDestroyGeotriggerMonitorStatusChangedCallback(long geotriggerMonitorPtr, long callbackHandle);

    private static native long nativeSetStatusChangedCallback(long ptr, Object callbackListener);

    /**
     * Sets the callback called when the geotrigger monitor status changes.
     *
     * @param listener a `CoreGeotriggerMonitorStatusChangedCallbackListener` instance
     */
    public void setStatusChangedCallback(CoreGeotriggerMonitorStatusChangedCallbackListener listener) {
        // Follows the same replace-then-register sequence as the notification setter, with
        // onStatusChanged as the native entry point.
        disposeStatusChangedCallback();
        if (listener != null) {
            mStatusChangedCallbackListener = new WeakReference<>(listener);
            mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(mHandle, this);
        }
    }

    /**
     * The status arrives as an int code. fromValue maps 2 to STARTED, for example, and throws for
     * any code outside 0 to 3 before the listener is reached.
     */
    public void onStatusChanged(int value) {
        CoreGeotriggerMonitorStatusChangedCallbackListener listener = null;
        if(mStatusChangedCallbackListener != null)
        {
            listener = mStatusChangedCallbackListener.get();
        }
        if (listener != null) {
            listener.statusChanged(CoreGeotriggerMonitorStatus.fromValue(value));
        }
    }

    private static native void nativeDestroyGeotriggerMonitorWarningChangedCallback(long geotriggerMonitorPtr, long callbackHandle);

    private static native long nativeSetWarningChangedCallback(long ptr, Object callbackListener);

    /**
     * Sets the callback called when the warning changes.
     *
     * @param listener a `CoreWarningChangedCallbackListener` instance
     */
    public void setWarningChangedCallback(CoreWarningChangedCallbackListener listener) {
        disposeWarningChangedCallback();
        if (listener != null) {
            mWarningChangedCallbackListener = new WeakReference<>(listener);
            // Native code calls back into onWarningChanged on this monitor.
            mWarningChangedCallbackHandle = nativeSetWarningChangedCallback(mHandle, this);
        }
    }

    /**
     * The CoreError built from the native handle is disposed here only when no listener is
     * reachable to receive it.
     */
    public void onWarningChanged(long value) {
        CoreError tmpNativeInstance_Value = CoreError.createCoreErrorFromHandle(value);
        CoreWarningChangedCallbackListener listener = null;
        if(mWarningChangedCallbackListener != null)
        {
            listener = mWarningChangedCallbackListener.get();
        }
        if (listener != null) {
            listener.warningChanged(tmpNativeInstance_Value);
        } else if(tmpNativeInstance_Value != null){
            tmpNativeInstance_Value.dispose();
        }
    }

    /**
     * Creates the native monitor. Being private, it is called only by the one-argument
     * constructor.
     */
    private static native long nativeCreateWithGeotrigger(long geotrigger);
}
