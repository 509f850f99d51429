package com.sytenix.internal.jni;

/**
 * A horizontal/vertical datum transformation, made of one or more steps.
 */
public class CoreHorizontalVerticalTransformation extends CoreDatumTransformation {

    /**
     * Used only by the factory below. It sets no handle itself, and the factory destroys any
     * handle already present before storing the given one.
     */
    private CoreHorizontalVerticalTransformation() {
    }

    /**
     * Creates a horizontal/vertical transformation with a list of steps.
     */
    public CoreHorizontalVerticalTransformation( CoreArray steps)
    {
        // A null list is sent as handle 0. The native result becomes the handle this object owns.
        mHandle = nativeCreateWithSteps(steps != null ? steps.getHandle() : 0);
    }

    /**
     * Creates a horizontal/vertical transformation with a single step.
     */
    public CoreHorizontalVerticalTransformation( CoreHorizontalVerticalTransformationStep step)
    {
        // A null step is sent as handle 0. The native result becomes the handle this object owns.
        mHandle = nativeCreateWithStep(step != null ? step.getHandle() : 0);
    }


    /**
     * Create a wrapper for native object pointed to by mHandle.
     * If handle is 0, return null;
     */
    public static CoreHorizontalVerticalTransformation createCoreHorizontalVerticalTransformationFromHandle(long handle)
    {
        CoreHorizontalVerticalTransformation value = null;
        if (handle != 0) {
            value = new CoreHorizontalVerticalTransformation();
            // delete the current native object handle if not zero
            if (value.mHandle != 0) {
                // A handle left by the superclass constructor is released through
                // CoreDatumTransformation's destructor.
                CoreDatumTransformation.nativeDestroy(value.mHandle);
            }
            // The wrapper now owns the given handle.
            value.mHandle = handle;
        }
        return value;
    }

    /**
     * NativeMethod
     * Creates a horizontal/vertical transformation with a single step.
     */
    private static native long nativeCreateWithStep(long step);

    /**
     * NativeMethod
     * Creates a horizontal/vertical transformation with a list of steps.
     */
    private static native long nativeCreateWithSteps(long steps);

    /**
     * NativeMethod
     * The list of steps in the transformation.
     */
    private static native long nativeGetSteps(long arg0);


    /**
     * The list of steps in the transformation.
     */
    public CoreArray getSteps()
    {
        return CoreArray.createFromHandle(nativeGetSteps(getHandle()));
    }

}
