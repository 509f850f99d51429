/*
 * Base wrapper for native contingent values, holding the handle and freeing it at most once.
 * createFromHandle asks native code for the handle's object type and dispatches to the matching
 * subclass factory, so callers get a coded, range, null or any value wrapper;
 * createCoreContingentValueFromHandle wraps the same handle as this base type instead.
 * getInstanceId fetches the instance id from native code on its first call and caches it in a
 * volatile field.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingentValue implements Closeable, CoreInstanceId {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Null until getInstanceId first runs; volatile makes the cached value visible to other
     * threads once it is set.
     */
    private volatile java.lang.Long mInstanceId;
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static CoreContingentValue createCoreContingentValueFromHandle(long handle)
    {
        CoreContingentValue o = null;
        if (handle != 0) {
            o = new CoreContingentValue();
            if (o.mHandle != 0) {
                nativeDestroy(o.mHandle);
            }
            o.mHandle = handle;
        }
        return o;
    }

    public static CoreContingentValue createFromHandle(long handle) {
        CoreContingentValue o = null;
        if (handle != 0) {
            // The type is read before any wrapper exists, so a native code outside 0 to 3 throws
            // inside fromValue before the switch runs.
            CoreContingentValueType objectType = CoreContingentValueType.fromValue(nativeGetObjectType(handle));
            switch (objectType) {
                case CONTINGENTCODEDVALUE:
                    o = CoreContingentCodedValue.createCoreContingentCodedValueFromHandle(handle);
                    break;
                case CONTINGENTRANGEVALUE:
                    o = CoreContingentRangeValue.createCoreContingentRangeValueFromHandle(handle);
                    break;
                case CONTINGENTNULLVALUE:
                    o = CoreContingentNullValue.createCoreContingentNullValueFromHandle(handle);
                    break;
                case CONTINGENTANYVALUE:
                    o = CoreContingentAnyValue.createCoreContingentAnyValueFromHandle(handle);
                    break;
                // Reached only if a constant is added to CoreContingentValueType without a
                // matching case here.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }
        return o;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreContingentValue.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public java.lang.Long getInstanceId() {
        // After dispose the handle is 0, so a first call at that point passes 0 to native code;
        // once the id is cached it is returned without a native call, even after dispose.
        if (mInstanceId == null) {
            mInstanceId = new java.lang.Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /** A type of contingent value */
    public CoreContingentValueType getObjectType() {
        return CoreContingentValueType.fromValue(nativeGetObjectType(getHandle()));
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native int nativeGetObjectType(long handle);
}
