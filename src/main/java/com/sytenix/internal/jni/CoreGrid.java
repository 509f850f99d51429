package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base class for the map's grid system layers.
 */
public class CoreGrid implements Closeable {

    /**
     * Pointer to the native object this wrapper owns. Zero means there is none, including after
     * dispose.
     */
    protected long mHandle;
    static {
        // Class initialisation runs before the first native call made through this class.
        ArcGISEnvironment.initialize();
    }


    /**
     * Ensures nativeDestroy runs at most once across dispose, close and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    /**
     * Create a wrapper for native object pointed to by mHandle.
     * If handle is 0, return null;
     */
    public static CoreGrid createCoreGridFromHandle(long handle)
    {
        CoreGrid value = null;
        if (handle != 0) {
            // CoreGrid has no constructor that creates a native object, so mHandle starts at 0
            // here and the destroy branch below is not taken.
            value = new CoreGrid();
            // delete the current native object handle if not zero
            if (value.mHandle != 0) {
                CoreGrid.nativeDestroy(value.mHandle);
            }
            // From here on, the wrapper owns the handle and destroys it on dispose.
            value.mHandle = handle;
        }
        return value;
    }

    /**
     * Create a wrapper of the subclass matching the native object's grid type.
     * If handle is 0, return null;
     */
    public static CoreGrid createFromHandle(long handle) {
        CoreGrid value = null;
        if (handle != 0) {
            // The native type decides which subclass wraps the handle. An int with no matching
            // CoreGridType throws inside fromValue, before the switch is reached.
            final CoreGridType type = CoreGridType.fromValue(nativeGetObjectType(handle));
            switch (type) {
            case LATITUDELONGITUDEGRID:
              value = CoreLatitudeLongitudeGrid.createCoreLatitudeLongitudeGridFromHandle(handle);
              break;
            case UTMGRID:
              value = CoreUTMGrid.createCoreUTMGridFromHandle(handle);
              break;
            case MGRSGRID:
                value = CoreMGRSGrid.createCoreMGRSGridFromHandle(handle);
                break;
            case USNGGRID:
              value = CoreUSNGGrid.createCoreUSNGGridFromHandle(handle);
              break;
            default:
              // Reached for UNKNOWN (-1). The handle is then left unwrapped, and the caller still
              // holds it.
              throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return value;
    }

    /**
     * Dispose this object.  Dispose may be called more than once without negative impact.
     */
    private void disposeInner() {
        // Only the first caller destroys the native object. Later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                CoreGrid.nativeDestroy(getHandle());
            }
            // Later calls through this wrapper pass handle 0 to the native side.
            mHandle = 0;
        }
    }

    /**
     * NativeMethod
     * Call native class destructor
     */
    public static native void nativeDestroy(long arg0);

    /**
     * NativeMethod
     * Gets whether the grid is visible.
     */
    private static native boolean nativeGetIsVisible(long arg0);

    /**
     * NativeMethod
     * Gets the offset of the labels.
     */
    private static native double nativeGetLabelOffset(long arg0);

    /**
     * NativeMethod
     * Gets the label's position.
     */
    private static native int nativeGetLabelPosition(long arg0);

    /**
     * NativeMethod
     * Gets whether the grid's labels are visible.
     */
    private static native boolean nativeGetLabelVisibility(long arg0);

    /**
     * NativeMethod
     * Gets the number of levels in the grid.
     */
    private static native long nativeGetLevelCount(long arg0);

    /**
     * NativeMethod
     * Gets the symbol for the grid's lines at the specified level.
     * @nullable
     */
    private static native long nativeGetLineSymbol(long arg0, long arg1);

    /**
     * NativeMethod
     * Returns type of grid object
     */
    private static native int nativeGetObjectType(long arg0);

    /**
     * NativeMethod
     * Gets the text symbol for the grid at the specified level.
     * @nullable
     */
    private static native long nativeGetTextSymbol(long arg0, long arg1);

    /**
     * NativeMethod
     * Sets whether the grid is visible.
     */
    private static native void nativeSetIsVisible(long arg0, boolean arg1);

    /**
     * NativeMethod
     * Sets the offset of the labels.
     */
    private static native void nativeSetLabelOffset(long arg0, double arg1);

    /**
     * NativeMethod
     * Sets the label's position.
     */
    private static native void nativeSetLabelPosition(long arg0, int arg1);

    /**
     * NativeMethod
     * Sets whether the grid's labels are visible.
     */
    private static native void nativeSetLabelVisibility(long arg0, boolean arg1);

    /**
     * NativeMethod
     * Sets the symbol for the grid's lines at the specified level.
     */
    private static native void nativeSetLineSymbol(long arg0, long arg1, long arg2);

    /**
     * NativeMethod
     * Sets the text symbol for the grid at the specified level.
     */
    private static native void nativeSetTextSymbol(long arg0, long arg1, long arg2);


    /**
     * Same as dispose, provided to satisfy requirements of Closeable interface.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Force this object to be disposed of immediately.  This is handy for dealing with
     * object references and classes that implement Disposable to make sure resources
     * are disposed of immediately rather then waiting for garbage collection.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Dispose resources for this object.  The object will be resurrected for
     * finalizer.  Finalizer will only be called once by the Java Runtime.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            // An exception is logged, not rethrown, so super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGrid.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Gets whether the grid is visible.
     */
    public boolean getIsVisible()
    {
        return nativeGetIsVisible(getHandle());
    }

    /**
     * Gets the offset of the labels.
     */
    public double getLabelOffset()
    {
        return nativeGetLabelOffset(getHandle());
    }

    /**
     * Gets the label's position.
     */
    public CoreGridLabelPosition getLabelPosition()
    {
        return CoreGridLabelPosition.fromValue(nativeGetLabelPosition(getHandle()));
    }

    /**
     * Gets whether the grid's labels are visible.
     */
    public boolean getLabelVisibility()
    {
        return nativeGetLabelVisibility(getHandle());
    }

    /**
     * Gets the number of levels in the grid.
     */
    public long getLevelCount()
    {
        return nativeGetLevelCount(getHandle());
    }

    /**
     * Gets the symbol for the grid's lines at the specified level.
     * @param level The level of the symbol.
     * @nullable
     */
    public CoreSymbol getLineSymbol( long level)
    {
        return CoreSymbol.createFromHandle(nativeGetLineSymbol(getHandle(), level));
    }

    /**
     * Returns type of grid object
     */
    public CoreGridType getObjectType()
    {
        // Throws UnsupportedOperationException if the native type has no matching constant.
        return CoreGridType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Gets the text symbol for the grid at the specified level.
     * @param level A level of the symbol.
     * @nullable
     */
    public CoreSymbol getTextSymbol( long level)
    {
        return CoreSymbol.createFromHandle(nativeGetTextSymbol(getHandle(), level));
    }

    /**
     * Sets whether the grid is visible.
     */
    public void setIsVisible( boolean isVisible)
    {
        nativeSetIsVisible(getHandle(), isVisible);
    }

    /**
     * Sets the offset of the labels.
     */
    public void setLabelOffset( double offset)
    {
        nativeSetLabelOffset(getHandle(), offset);
    }

    /**
     * Sets the label's position.
     */
    public void setLabelPosition(CoreGridLabelPosition labelPosition)
    {
        // A null position throws NullPointerException before the native call is made.
        nativeSetLabelPosition(getHandle(), labelPosition.getValue());
    }

    /**
     * Sets whether the grid's labels are visible.
     */
    public void setLabelVisibility( boolean isVisible)
    {
        nativeSetLabelVisibility(getHandle(), isVisible);
    }

    /**
     * Sets the symbol for the grid's lines at the specified level.
     * @param level A level of the symbol.
     * @nullable
     */
    public void setLineSymbol( long level,  CoreSymbol symbol)
    {
        // A null symbol is sent as handle 0.
        nativeSetLineSymbol(getHandle(), level, symbol != null ? symbol.getHandle() : 0);
    }

    /**
     * Sets the text symbol for the grid at the specified level.
     * @param level A level of the symbol.
     * @nullable
     */
    public void setTextSymbol( long level,  CoreSymbol symbol)
    {
        // A null symbol is sent as handle 0.
        nativeSetTextSymbol(getHandle(), level, symbol != null ? symbol.getHandle() : 0);
    }
}
