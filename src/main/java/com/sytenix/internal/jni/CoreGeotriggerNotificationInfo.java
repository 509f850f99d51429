/*
 * Wraps a native geotrigger notification, the object a monitor hands to its notification listener.
 * Each getter reads the message, message properties, actions, feed location, feed entity ID or
 * originating monitor from the native handle on every call. createFromHandle asks native code for
 * the object's type code and builds the matching subclass wrapper, so callers get a fence-specific
 * object rather than this base class. Disposal through close, dispose or the finalizer happens
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeotriggerNotificationInfo implements Closeable
{
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static native void nativeDestroy(long ptr);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns a new instance of the CoreGeotriggerNotificationInfo class wrapping the provided native handle.
     */
    public static CoreGeotriggerNotificationInfo createCoreGeotriggerNotificationInfoFromHandle(long handle) {
        // Builds a plain base-class wrapper with no type check. createFromHandle is the path that
        // yields the subclass.
        CoreGeotriggerNotificationInfo returnValue = null;

        if (handle != 0) {
            returnValue = new CoreGeotriggerNotificationInfo();
            if (returnValue.mHandle != 0) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }

        return returnValue;
    }

    public static CoreGeotriggerNotificationInfo createFromHandle(long handle)
    {
        // For handle 0 this returns null without asking native code for a type.
        if (handle == 0)
        {
            return null;
        }

        // Type code 0 maps to FENCEGEOTRIGGERNOTIFICATIONINFO. An unknown code makes fromValue
        // throw before the switch runs, and the default branch covers enum values that have no
        // subclass here.
        CoreGeotriggerNotificationInfoType subclassType = CoreGeotriggerNotificationInfoType.fromValue(nativeGetObjectType(handle));

        switch (subclassType)
        {
            case FENCEGEOTRIGGERNOTIFICATIONINFO:
                return CoreFenceGeotriggerNotificationInfo.createCoreFenceGeotriggerNotificationInfoFromHandle(handle);
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + subclassType.toString());
        }
    }

    private void disposeInner() {
        // compareAndSet makes disposal idempotent: a second call, including the finalizer after an
        // explicit dispose, does nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if(getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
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
        try {
            // Errors during finalization are printed so that super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeotriggerNotificationInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeGetActions(long ptr);


    public CoreArray getActions()
    {
        // Dispatches on the array's native type through CoreArray.createFromHandle, so the result
        // may be a CoreArray subclass.
        return CoreArray.createFromHandle(nativeGetActions(getHandle()));
    }

    private static native byte[] nativeGetFeedEntityId(long ptr);

    /**
     * The resolved feed entity ID, or null if the native layer returns none.
     */
    public String getFeedEntityId()
    {
        byte[] r = nativeGetFeedEntityId(getHandle());
        // Strings cross the native boundary as UTF-8 byte arrays. A null array maps to null, not
        // to an empty string.
        return r != null ? new String(r, StandardCharsets.UTF_8) : null;
    }

    private static native long nativeGetFeedLocation(long ptr);

    /**
     * The feed location that triggered the notification.
     */
    public CoreLocation getFeedLocation()
    {
        return CoreLocation.createFromHandle(nativeGetFeedLocation(getHandle()));
    }

    private static native long nativeGetGeotriggerMonitor(long ptr);

    /**
     * The geotrigger monitor from which the geotrigger notification info originated.
     */
    public CoreGeotriggerMonitor getGeotriggerMonitor()
    {
        // Each call wraps the handle in a new CoreGeotriggerMonitor, distinct from the Java object
        // that delivered the notification and with no callbacks registered. Disposing it calls
        // nativeDestroy on that handle.
        return CoreGeotriggerMonitor.createCoreGeotriggerMonitorFromHandle(nativeGetGeotriggerMonitor(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    private static native byte[] nativeGetMessage(long ptr);

    /**
     * The notification message.
     */
    public String getMessage()
    {
        byte[] r = nativeGetMessage(getHandle());
        return r != null ? new String(r, StandardCharsets.UTF_8) : null;
    }

    private static native long nativeGetMessageProperties(long ptr);

    /**
     * The properties of the notification message.
     */
    public CoreDictionary getMessageProperties()
    {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetMessageProperties(getHandle()));
    }

    private static native int nativeGetObjectType(long ptr);

    /**
     * Indicates the type of this object as a `CoreGeotriggerNotificationInfoType`.
     */
    public CoreGeotriggerNotificationInfoType getObjectType()
    {
        // Calls native code with the current handle, so after dispose the handle passed is 0.
        return CoreGeotriggerNotificationInfoType.fromValue(nativeGetObjectType(getHandle()));
    }
}
