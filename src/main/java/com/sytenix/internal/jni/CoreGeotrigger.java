package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native geotrigger handle. Closing, disposing or finalizing releases
 * that handle at most once.
 */
public class CoreGeotrigger implements Closeable, CoreInstanceId
{
    static {
        // Initializes the ArcGIS environment before any native method of this class can run.
        ArcGISEnvironment.initialize();
    }

    /**
     * Zero means there is no native object. Disposal resets it to zero.
     */
    protected long mHandle;

    /**
     * Cached after the first native lookup. It is volatile so other threads see the cached value.
     */
    private volatile Long mInstanceId;
    private static native long nativeGetInstanceId(long ptr);

    public static native void nativeDestroy(long ptr);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns a new instance of the CoreGeotrigger class wrapping the provided native handle.
     */
    public static CoreGeotrigger createCoreGeotriggerFromHandle(long handle) {
        CoreGeotrigger returnValue = null;

        // A zero handle gives null instead of a wrapper around nothing.
        if (handle != 0) {
            returnValue = new CoreGeotrigger();
            // Any handle the constructor may have created is released before the given one is
            // adopted, so it is not leaked.
            if (returnValue.mHandle != 0) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }

        return returnValue;
    }

    public static CoreGeotrigger createFromHandle(long handle)
    {
        if (handle == 0)
        {
            return null;
        }

        // Builds the wrapper for the concrete subclass reported by the native type code. Only
        // fence geotriggers have a case; any other type throws UnsupportedOperationException.
        CoreGeotriggerType subclassType = CoreGeotriggerType.fromValue(nativeGetObjectType(handle));

        switch (subclassType)
        {
            case FENCEGEOTRIGGER:
                return CoreFenceGeotrigger.createCoreFenceGeotriggerFromHandle(handle);
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + subclassType.toString());
        }
    }

    private void disposeInner() {
        // compareAndSet makes the release run once, even when close, dispose and the finalizer
        // repeat or race.
        if (mDisposed.compareAndSet(false, true)) {
            if(getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // After disposal, later calls pass 0 to native methods instead of a freed pointer.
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
            // An exception here is logged instead of thrown, and super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeotrigger.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeGetFeed(long ptr);

    /**
     * The geotrigger feed of the geotrigger.
     */
    public CoreGeotriggerFeed getFeed()
    {
        // The feed subtype is chosen by the type dispatch. A zero handle gives null.
        return CoreGeotriggerFeed.createFromHandle(nativeGetFeed(getHandle()));
    }

    private static native byte[] nativeGetGeotriggerId(long ptr);

    /**
     * The ID of the geotrigger, or null if the native layer returns none.
     */
    public String getGeotriggerId()
    {
        byte[] r = nativeGetGeotriggerId(getHandle());
        // Native strings arrive as UTF-8 bytes.
        return r != null ? new String(r, StandardCharsets.UTF_8) : null;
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
        // This check-then-set takes no lock, so two first calls at once may both query the native
        // layer.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    private static native long nativeGetMessageExpression(long ptr);

    /**
     * The Arcade expression of the geotrigger's message.
     */
    public CoreArcadeExpression getMessageExpression()
    {
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetMessageExpression(getHandle()));
    }

    private static native byte[] nativeGetName(long ptr);

    /**
     * The name of the geotrigger.
     */
    public String getName()
    {
        byte[] r = nativeGetName(getHandle());
        return r != null ? new String(r, StandardCharsets.UTF_8) : null;
    }

    private static native int nativeGetObjectType(long ptr);

    /**
     * Indicates the type of this object as a `CoreGeotriggerType`.
     */
    public CoreGeotriggerType getObjectType()
    {
        return CoreGeotriggerType.fromValue(nativeGetObjectType(getHandle()));
    }

    private static native long nativeGetRequestedActions(long ptr);

    /**
     * The actions requested for the geotrigger.
     */
    public CoreVector getRequestedActions()
    {
        return CoreVector.createCoreVectorFromHandle(nativeGetRequestedActions(getHandle()));
    }

    private static native void nativeSetMessageExpression(long ptr, long messageExpression);

    /**
     * Sets the value of the MessageExpression property.
     *
     * @param value New value for the property
     */
    public void setMessageExpression(CoreArcadeExpression value)
    {
        // A null expression is sent to the native layer as handle 0.
        nativeSetMessageExpression(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native void nativeSetName(long ptr, String name);

    /**
     * Sets the value of the Name property.
     *
     * @param value New value for the property
     */
    public void setName(String value)
    {
        nativeSetName(getHandle(), value);
    }

    private static native void nativeSetRequestedActions(long ptr, long requestedActions);

    /**
     * Sets the value of the RequestedActions property.
     *
     * @param value New value for the property
     */
    public void setRequestedActions(CoreVector value)
    {
        // A null vector is sent to the native layer as handle 0.
        nativeSetRequestedActions(getHandle(), (value != null ? value.getHandle() : 0));
    }
}
