/*
 * Base wrapper for native geoprocessing parameters: it owns a native handle, destroys it at most
 * once through dispose, close or finalize, and reports the native object's parameter type. Its
 * createFromHandle factory asks native code for the type of a raw handle and builds the matching
 * subclass, so callers receive, for example, a CoreGeoprocessingFeatures rather than a plain base
 * object. Subclasses with native callbacks override dispose to release them before calling into
 * this class, which then frees the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameter implements Closeable {
    protected long mHandle;

    static {
        // Runs when the class is first initialized, which also happens before any subclass is
        // initialized, so the environment is ready before native calls.
        ArcGISEnvironment.initialize();
    }

    /**
     * Wraps the handle as a plain base parameter whatever its native type; createFromHandle picks
     * the subclass instead. A zero handle returns null.
     */
    public static CoreGeoprocessingParameter createCoreGeoprocessingParameterFromHandle(long handle) {
        CoreGeoprocessingParameter ret = null;
        if (handle != 0) {
            ret = new CoreGeoprocessingParameter();
            if (ret.mHandle != 0)
                nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }

    /**
     * Reads the native type, then dispatches to the subclass factory; a handle whose type is
     * GEOPROCESSINGDATAFILE comes back as a CoreGeoprocessingDataFile owning that handle. A zero
     * handle returns null without any native call.
     */
    public static CoreGeoprocessingParameter createFromHandle(long handle) {
        CoreGeoprocessingParameter ret = null;
        if (handle != 0) {
            CoreGeoprocessingParameterType nativeType =
                    CoreGeoprocessingParameterType.fromValue(nativeGetObjectType(handle));
            switch (nativeType) {
                case GEOPROCESSINGBOOLEAN:
                    ret = CoreGeoprocessingBoolean.createCoreGeoprocessingBooleanFromHandle(handle);
                    break;
                case GEOPROCESSINGDATE:
                    ret = CoreGeoprocessingDate.createCoreGeoprocessingDateFromHandle(handle);
                    break;
                case GEOPROCESSINGDOUBLE:
                    ret = CoreGeoprocessingDouble.createCoreGeoprocessingDoubleFromHandle(handle);
                    break;
                case GEOPROCESSINGLONG:
                    ret = CoreGeoprocessingLong.createCoreGeoprocessingLongFromHandle(handle);
                    break;
                case GEOPROCESSINGSTRING:
                    ret = CoreGeoprocessingString.createCoreGeoprocessingStringFromHandle(handle);
                    break;
                case GEOPROCESSINGMULTIVALUE:
                    ret = CoreGeoprocessingMultiValue.createCoreGeoprocessingMultiValueFromHandle(handle);
                    break;
                case GEOPROCESSINGFEATURES:
                    ret = CoreGeoprocessingFeatures.createCoreGeoprocessingFeaturesFromHandle(handle);
                    break;
                case GEOPROCESSINGRASTER:
                    ret = CoreGeoprocessingRaster.createCoreGeoprocessingRasterFromHandle(handle);
                    break;
                case GEOPROCESSINGDATAFILE:
                    ret = CoreGeoprocessingDataFile.createCoreGeoprocessingDataFileFromHandle(handle);
                    break;
                case GEOPROCESSINGLINEARUNIT:
                    ret = CoreGeoprocessingLinearUnit.createCoreGeoprocessingLinearUnitFromHandle(handle);
                    break;
                case GEOPROCESSINGUNKNOWNPARAMETER:
                    ret = CoreGeoprocessingUnknownParameter.createCoreGeoprocessingUnknownParameterFromHandle(handle);
                    break;
                // Types without a Java wrapper listed here throw rather than fall back to a base
                // object.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + nativeType.toString());
            }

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
            System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameter.\n" + e.getMessage() );
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first caller destroys the native object; mHandle is then zeroed, so later
        // getters pass 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }
    public static native void nativeDestroy(long handle);

    public long getHandle() {
        return mHandle;
    }

    public CoreGeoprocessingParameterType getObjectType()
    {
        return CoreGeoprocessingParameterType.fromValue(nativeGetObjectType(getHandle()));
    }

    private static native int nativeGetObjectType(long instancePointer);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
