/*
 * Wraps a native comparison of a network attribute against either a fixed element value or a
 * second network attribute, keeping the native object in the handle field inherited from its
 * parent expression type. Each public constructor converts its Java arguments to raw handles and
 * an operator code, then calls one of two native factories; the static factory instead adopts a
 * handle that already exists. Each getter queries native code on every call and wraps the result
 * in a new Java object, so nothing is cached on the Java side.
 */
package com.sytenix.internal.jni;

public class CoreUtilityNetworkAttributeComparison extends CoreUtilityTraceConditionalExpression
{
    /**
     * Empty so that the static factory can create a wrapper without creating a native comparison.
     */
    private CoreUtilityNetworkAttributeComparison() {}

    public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute attribute, CoreUtilityAttributeComparisonOperator operator, CoreElement value) {
        // A null attribute or value is sent as handle 0. The operator is not null-checked, so
        // passing null throws NullPointerException before native code runs.
        mHandle = nativeCreateWithValue((attribute != null ? attribute.getHandle() : 0), operator.getValue(), (value != null ? value.getHandle() : 0));
    }

    public CoreUtilityNetworkAttributeComparison(CoreUtilityNetworkAttribute attribute, CoreUtilityAttributeComparisonOperator operator, CoreUtilityNetworkAttribute otherAttribute) {
        // Same conversion as the value form, but the right-hand side is a second attribute, which
        // getOtherNetworkAttribute reads back later.
        mHandle = nativeCreateWithAttribute((attribute != null ? attribute.getHandle() : 0), operator.getValue(), (otherAttribute != null ? otherAttribute.getHandle() : 0));
    }

    /**
     * Handle 0 yields null. Otherwise any handle that construction left in mHandle is destroyed
     * before the given one is adopted, so the wrapper ends up holding just the one native object.
     */
    public static CoreUtilityNetworkAttributeComparison createCoreUtilityNetworkAttributeComparisonFromHandle(long handle) {
        CoreUtilityNetworkAttributeComparison value = null;
        if (handle != 0) {
            value = new CoreUtilityNetworkAttributeComparison();
            if (value.mHandle != 0)
                CoreUtilityTraceCondition.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    private static native long nativeCreateWithAttribute(long attributeHandle, int operator, long otherAttributeHandle);

    private static native long nativeCreateWithValue(long attributeHandle, int operator, long valueHandle);

    private static native int nativeGetComparisonOperator(long handle);

    private static native long nativeGetNetworkAttribute(long handle);

    private static native long nativeGetOtherNetworkAttribute(long handle);

    private static native long nativeGetValue(long handle);

    public CoreUtilityAttributeComparisonOperator getComparisonOperator() {
        // The operator is stored natively as its integer code and is mapped back to the enum here.
        return CoreUtilityAttributeComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
    }

    public CoreUtilityNetworkAttribute getNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle()));
    }

    public CoreUtilityNetworkAttribute getOtherNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetOtherNetworkAttribute(getHandle()));
    }

    public CoreElement getValue() {
        return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
    }
}
