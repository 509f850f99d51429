/*
 * Exposes a native subtype sublayer as a subclass of CoreArcGISSublayer. Each getter and setter
 * passes getHandle() to a static native method. Because the constructor is private, instances come
 * only from createCoreSubtypeSublayerFromHandle. Object getters wrap the returned handle through a
 * factory, and object setters send 0 in place of a null argument.
 */
package com.sytenix.internal.jni;

public class CoreSubtypeSublayer extends CoreArcGISSublayer {

    public static  CoreSubtypeSublayer createCoreSubtypeSublayerFromHandle(long handle) {
        // A zero handle yields null, so callers need a null check.
        if (handle == 0) {
            return null;
        }
        CoreSubtypeSublayer wrapper = new CoreSubtypeSublayer();
        if (wrapper.mHandle != 0) {
            CoreArcGISSublayer.nativeDestroy(wrapper.mHandle);
        }
        // The new wrapper adopts the caller's handle without copying the native object.
        wrapper.mHandle = handle;
        return wrapper;
    }

    private CoreSubtypeSublayer() {}

    public CoreVector getLabelDefinitions() {
        // The native handle for the label definitions is turned into a Java object by CoreVector's
        // factory.
        return (CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle())));
    }
    private static native long nativeGetLabelDefinitions(long nativeHandle);

    @Override
    public boolean getLabelsEnabled() {
        return (nativeGetLabelsEnabled(getHandle()));
    }
    private static native boolean nativeGetLabelsEnabled(long nativeHandle);

    @Override
    public double getMaxScale() {
        return (nativeGetMaxScale(getHandle()));
    }
    private static native double nativeGetMaxScale(long nativeHandle);

    @Override
    public double getMinScale() {
        return (nativeGetMinScale(getHandle()));
    }
    private static native double nativeGetMinScale(long nativeHandle);

    @Override
    public float getOpacity() {
        return (nativeGetOpacity(getHandle()));
    }
    private static native float nativeGetOpacity(long nativeHandle);

    @Override
    public CoreRenderer getRenderer() {
        // The renderer goes through CoreRenderer.createFromHandle, so that factory decides the
        // concrete wrapper class. getSubtype instead uses CoreFeatureSubtype's class-specific
        // factory.
        return (CoreRenderer.createFromHandle(nativeGetRenderer(getHandle())));
    }
    private static native long nativeGetRenderer(long nativeHandle);

    public CoreFeatureSubtype getSubtype() {
        return (CoreFeatureSubtype.createCoreFeatureSubtypeFromHandle(nativeGetSubtype(getHandle())));
    }
    private static native long nativeGetSubtype(long nativeHandle);

    public void setLabelDefinitions(CoreVector labelDefinitions) {
        // A null vector is passed to native code as handle 0 instead of causing a
        // NullPointerException on the Java side.
        nativeSetLabelDefinitions(getHandle(), (labelDefinitions != null) ? labelDefinitions.getHandle() : 0);
    }
    private static native void nativeSetLabelDefinitions(long nativeHandle, long labelDefinitions); 

    public void setLabelsEnabled(boolean labelsEnabled) {
        nativeSetLabelsEnabled(getHandle(), labelsEnabled);
    }
    private static native void nativeSetLabelsEnabled(long nativeHandle, boolean labelsEnabled); 

    /**
     * Minimum and maximum scale are set by separate native calls, and no ordering between them is
     * checked in Java.
     */
    public void setMaxScale(double maxScale) {
        nativeSetMaxScale(getHandle(), maxScale);
    }
    private static native void nativeSetMaxScale(long nativeHandle, double maxScale); 

    public void setMinScale(double minScale) {
        nativeSetMinScale(getHandle(), minScale);
    }
    private static native void nativeSetMinScale(long nativeHandle, double minScale); 

    public void setOpacity(float opacity) {
        // Opacity reaches native code unchecked, so a value outside 0 to 1 is not rejected here.
        nativeSetOpacity(getHandle(), opacity);
    }
    private static native void nativeSetOpacity(long nativeHandle, float opacity); 

    public void setRenderer(CoreRenderer renderer) {
        // A null renderer is sent as handle 0, and a non-null renderer passes its current handle.
        nativeSetRenderer(getHandle(), (renderer != null) ? renderer.getHandle() : 0);
    }
    private static native void nativeSetRenderer(long nativeHandle, long renderer); 
}
