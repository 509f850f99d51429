/*
 * Wraps a native propagator built from a network attribute, a function type, a comparison operator
 * and a value, with an optional substitution attribute. The two data constructors differ only in
 * whether that fifth handle is passed. The no-argument constructor and the static factory create
 * wrappers without building a native propagator. Getters read each part back from native code on
 * every call, turning integer codes into enums and handles into new wrappers. Close, dispose and
 * the finalizer share one guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityPropagator implements Closeable
{
    static {
        // Runs on first class load, ahead of any native call in this class.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at 0, so a wrapper made this way owns no native object until the factory
     * assigns one.
     */
    public CoreUtilityPropagator() {}

    public CoreUtilityPropagator(CoreUtilityNetworkAttribute attribute, CoreUtilityPropagatorFunctionType functionType, CoreUtilityAttributeComparisonOperator operator, CoreElement value) {
        // A null attribute or value becomes handle 0. functionType and operator are dereferenced,
        // so null for either throws NullPointerException before the native call.
        mHandle = nativeCreateWithAttribute((attribute != null ? attribute.getHandle() : 0), functionType.getValue(), operator.getValue(), (value != null ? value.getHandle() : 0));
    }

    public CoreUtilityPropagator(CoreUtilityNetworkAttribute attribute, CoreUtilityPropagatorFunctionType functionType, CoreUtilityAttributeComparisonOperator operator, CoreElement value, CoreUtilityNetworkAttribute substitutionAttribute) {
        // Same as the four-argument form, plus a substitution attribute that
        // getSubstitutionNetworkAttribute later reads back. A null substitution attribute is also
        // sent as handle 0.
        mHandle = nativeCreateWithAttributeAndSubstitutionAttribute((attribute != null ? attribute.getHandle() : 0), functionType.getValue(), operator.getValue(), (value != null ? value.getHandle() : 0), (substitutionAttribute != null ? substitutionAttribute.getHandle() : 0));
    }

    /**
     * Handle 0 yields null. Otherwise the new wrapper owns the given handle and will release it
     * once.
     */
    public static CoreUtilityPropagator createCoreUtilityPropagatorFromHandle(long handle) {
        CoreUtilityPropagator value = null;
        if (handle != 0) {
            value = new CoreUtilityPropagator();
            if (value.mHandle != 0)
                nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    private void disposeInner() {
        // The atomic flag allows only one nativeDestroy per wrapper, whether close, dispose or
        // finalize arrives first or several arrive together.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithAttribute(long attributeHandle, int functionType, int operator, long valueHandle);

    private static native long nativeCreateWithAttributeAndSubstitutionAttribute(long attributeHandle, int functionType, int operator, long valueHandle, long substitutionAttributeHandle);

    public static native void nativeDestroy(long handle);

    private static native int nativeGetComparisonOperator(long handle);

    private static native long nativeGetNetworkAttribute(long handle);

    private static native int nativeGetPropagatorFunctionType(long handle);

    private static native long nativeGetSubstitutionNetworkAttribute(long handle);

    private static native long nativeGetValue(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        // Errors during release are printed rather than thrown, and super.finalize runs in the
        // finally block regardless.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityPropagator.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreUtilityAttributeComparisonOperator getComparisonOperator() {
        return CoreUtilityAttributeComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreUtilityNetworkAttribute getNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle()));
    }

    public CoreUtilityPropagatorFunctionType getPropagatorFunctionType() {
        // The code is mapped through fromValue, which throws for 0 or any code above 3, because
        // the function type constants start at 1.
        return CoreUtilityPropagatorFunctionType.fromValue(nativeGetPropagatorFunctionType(getHandle()));
    }

    public CoreUtilityNetworkAttribute getSubstitutionNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetSubstitutionNetworkAttribute(getHandle()));
    }

    public CoreElement getValue() {
        return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
    }
}
