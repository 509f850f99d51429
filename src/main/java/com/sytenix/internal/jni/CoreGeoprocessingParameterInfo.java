/*
 * Read-only wrapper around a native geoprocessing parameter description, exposing its text labels,
 * data and direction types, flags, choice list and default value. Each getter passes the owned
 * handle to a static native call and converts the result: UTF-8 byte arrays become Strings,
 * integer codes become enum constants through fromValue, and handles become wrapper objects. The
 * handle is destroyed once through close, dispose or finalize, after which getHandle returns 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameterInfo implements Closeable {
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Takes ownership of the passed handle; a zero handle returns null.
     */
    public static CoreGeoprocessingParameterInfo createCoreGeoprocessingParameterInfoFromHandle(long handle) {
        CoreGeoprocessingParameterInfo ret = null;
        if (handle != 0) {
            ret = new CoreGeoprocessingParameterInfo();
            if (ret.mHandle != 0)
                nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }
    @Override
    public void close() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameterInfo.\n" + e.getMessage() );
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet limits native destruction to one time even when dispose and finalize both
        // run.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }
    public static native void nativeDestroy(long handle);

    public String getCategory()
    {
        byte[] value = nativeGetCategory(getHandle());
        // A null byte array from native code yields null, not an empty String.
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetCategory(long instancePointer);

    public CoreArray getChoiceList()
    {
        return CoreArray.createFromHandle(nativeGetChoiceList(getHandle()));
    }

    private static native long nativeGetChoiceList(long instancePointer);

    public CoreGeoprocessingParameterType getDataType()
    {
        return CoreGeoprocessingParameterType.fromValue(nativeGetDataType(getHandle()));
    }

    private static native int nativeGetDataType(long instancePointer);

    /**
     * Uses the polymorphic factory, so the default comes back as the subclass matching its native
     * type, or null when the native call returns 0.
     */
    public CoreGeoprocessingParameter getDefaultParameter()
    {
        return CoreGeoprocessingParameter.createFromHandle(nativeGetDefaultParameter(getHandle()));
    }

    private static native long nativeGetDefaultParameter(long instancePointer);

    public String getDescription()
    {
        byte[] value = nativeGetDescription(getHandle());
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetDescription(long instancePointer);

    public CoreGeoprocessingParameterDirection getDirection()
    {
        // A direction code other than 0 or 1 makes fromValue throw UnsupportedOperationException.
        return CoreGeoprocessingParameterDirection.fromValue(nativeGetDirection(getHandle()));
    }

    private static native int nativeGetDirection(long instancePointer);

    public String getDisplayName()
    {
        byte[] value = nativeGetDisplayName(getHandle());
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetDisplayName(long instancePointer);

    public boolean getFeaturesRequireGeometry()
    {
        return nativeGetFeaturesRequireGeometry(getHandle());
    }

    private static native boolean nativeGetFeaturesRequireGeometry(long instancePointer);

    public long getHandle() {
        return mHandle;
    }

    public boolean getIsRequired()
    {
        return nativeGetIsRequired(getHandle());
    }

    private static native boolean nativeGetIsRequired(long instancePointer);

    public CoreGeoprocessingParameterType getMultiValueDataType()
    {
        // Same enum conversion as getDataType, applied to a separate native value.
        return CoreGeoprocessingParameterType.fromValue(nativeGetMultiValueDataType(getHandle()));
    }

    private static native int nativeGetMultiValueDataType(long instancePointer);

    public String getName()
    {
        byte[] value = nativeGetName(getHandle());
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static native byte[] nativeGetName(long instancePointer);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
