package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native geotrigger feed handle. It is released at most once on close,
 * dispose or finalization.
 */
public class CoreGeotriggerFeed implements Closeable
{
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static native void nativeDestroy(long ptr);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns a new instance of the CoreGeotriggerFeed class wrapping the provided native handle.
     */
    public static CoreGeotriggerFeed createCoreGeotriggerFeedFromHandle(long handle) {
        CoreGeotriggerFeed returnValue = null;

        // A zero handle gives null. Otherwise the new wrapper adopts the handle as its own.
        if (handle != 0) {
            returnValue = new CoreGeotriggerFeed();
            if (returnValue.mHandle != 0) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }

        return returnValue;
    }

    public static CoreGeotriggerFeed createFromHandle(long handle)
    {
        if (handle == 0)
        {
            return null;
        }

        // Builds the wrapper for the subclass reported by the native type code. Only location
        // feeds have a case; any other type throws UnsupportedOperationException.
        CoreGeotriggerFeedType subclassType = CoreGeotriggerFeedType.fromValue(nativeGetObjectType(handle));

        switch (subclassType)
        {
            case LOCATIONGEOTRIGGERFEED:
                return CoreLocationGeotriggerFeed.createCoreLocationGeotriggerFeedFromHandle(handle);
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + subclassType.toString());
        }
    }

    private void disposeInner() {
        // The flag makes the release run once, even across repeated or concurrent close, dispose
        // and finalize calls.
        if (mDisposed.compareAndSet(false, true)) {
            if(getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // Reset so later native calls get 0 rather than a freed pointer.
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
            // Finalizer errors are logged rather than thrown.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeotriggerFeed.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the native handle to the instance of the underlying native object that this object represents.
     * It should be used when the handle is required to pass into native layer.
     */
    public long getHandle() {
        return mHandle;
    }

    private static native int nativeGetObjectType(long ptr);

    /**
     * Indicates the type of this object as a `CoreGeotriggerFeedType`.
     */
    public CoreGeotriggerFeedType getObjectType()
    {
        return CoreGeotriggerFeedType.fromValue(nativeGetObjectType(getHandle()));
    }
}
