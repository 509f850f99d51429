/*
 * Builds a datum transformation from one step or an array of steps, and reads the steps back as an
 * array. Handle storage, ownership and disposal come from CoreDatumTransformation, and the handle
 * factory adopts an existing handle.
 */
package com.sytenix.internal.jni;

public class CoreGeographicTransformation extends CoreDatumTransformation {
    public static CoreGeographicTransformation createCoreGeographicTransformationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // If the inherited setup left a non-zero handle, the handle is destroyed through the
        // superclass before the adopted one replaces it.
        CoreGeographicTransformation obj = new CoreGeographicTransformation();
        if (obj.mHandle != 0L) {
            CoreDatumTransformation.nativeDestroy(obj.mHandle);
        }
        obj.mHandle = handle;
        return obj;
    }

    /**
     * Private, so outside code obtains handle-only instances through the factory alone.
     */
    private CoreGeographicTransformation() {
    }

    /**
     * A null array is sent as handle 0.
     */
    public CoreGeographicTransformation(CoreArray steps) {
        this.mHandle = nativeCreateWithSteps(steps == null ? 0 : steps.getHandle());
    }

    public CoreGeographicTransformation(CoreGeographicTransformationStep step) {
        this.mHandle = nativeCreateWithStep(step == null ? 0 : step.getHandle());
    }

    private static native long nativeCreateWithStep(long step);

    private static native long nativeCreateWithSteps(long steps);

    private static native long nativeGetSteps(long handle);

    /**
     * Each call wraps the returned handle in a new CoreArray.
     */
    public CoreArray getSteps() {
        return CoreArray.createFromHandle(nativeGetSteps(this.getHandle()));
    }
}
