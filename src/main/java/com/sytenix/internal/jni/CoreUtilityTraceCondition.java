/*
 * Wraps a native trace condition handle, a long, in a Java object that passes the handle to
 * nativeDestroy once, whether it is disposed, closed or finalized. Instances built from native
 * handles go through createFromHandle, which asks native code for the condition's type code and
 * delegates to the matching factory, so callers get an AND, OR, category comparison or attribute
 * comparison wrapper. The handle field is visible to subclasses and reads 0 after disposal.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the condition for barriers and filter barriers in a trace configuration.
 */
public class CoreUtilityTraceCondition implements Closeable {
    /**
     * Native handle; 0 means none, either never assigned or already disposed.
     */
    protected long mHandle;

    /**
     * Guards disposal so nativeDestroy runs at most once, even if dispose, close and the finalizer
     * race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreUtilityTraceCondition() {
    }

    /**
     * Adopts an existing handle without querying its type; a 0 handle yields null rather than an
     * empty wrapper.
     */
    public static CoreUtilityTraceCondition createCoreUtilityTraceConditionFromHandle(long handle) {
        CoreUtilityTraceCondition coreUtilityTraceCondition = null;
        if (handle != 0) {
            coreUtilityTraceCondition = new CoreUtilityTraceCondition();
            if (coreUtilityTraceCondition.mHandle != 0) {
                nativeDestroy(coreUtilityTraceCondition.mHandle);
            }
            coreUtilityTraceCondition.mHandle = handle;

        }
        return coreUtilityTraceCondition;
    }

    // Return null if the handle is 0, otherwise return an instance of a class derived
    // from CoreUtilityTraceCondition
    public static CoreUtilityTraceCondition createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // fromValue throws UnsupportedOperationException for a type code outside 0 to 3, so an
        // unknown native type fails here before the switch is reached.
        CoreUtilityTraceConditionType type = CoreUtilityTraceConditionType.fromValue(nativeGetObjectType(handle));
        switch (type) {
            case UTILITYTRACEANDCONDITION:
                return CoreUtilityTraceAndCondition.createCoreUtilityTraceAndConditionFromHandle(handle);
            case UTILITYTRACEORCONDITION:
                return CoreUtilityTraceOrCondition.createCoreUtilityTraceOrConditionFromHandle(handle);
            case UTILITYCATEGORYCOMPARISON:
                return CoreUtilityCategoryComparison.createCoreUtilityCategoryComparisonFromHandle(handle);
            case UTILITYNETWORKATTRIBUTECOMPARISON:
                return CoreUtilityNetworkAttributeComparison.createCoreUtilityNetworkAttributeComparisonFromHandle(handle);
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
        }
    }

    private static native int nativeGetObjectType(long handle);

    public static native void nativeDestroy(long handle);

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceCondition.\n" +
                    e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Queries native code on every call; nothing is cached, and after disposal the handle passed
     * is 0.
     */
    public CoreUtilityTraceConditionType getObjectType() {
        return CoreUtilityTraceConditionType.fromValue(nativeGetObjectType(getHandle()));
    }
}
