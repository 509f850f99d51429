package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renderer scene properties for extrusion and rotation.
 */
public class CoreRendererSceneProperties implements Closeable
{
    /**
     * Address of the native object; 0 means there is none or it was released.
     */
    protected long mHandle;
    /**
     * Makes sure nativeDestroy runs at most once across close, dispose and the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    public static native void nativeDestroy(long handle);


    static {
        ArcGISEnvironment.initialize();
    }

    private static native byte[] nativeGetPitchExpression(long handle);
    private static native void nativeSetPitchExpression(long handle, String pitchExpression);
    private static native long nativeCreateWithRotationProperties(String headingExpression, String pitchExpression, String rollExpression);
    private static native byte[] nativeGetHeadingExpression(long handle);
    private static native void nativeSetHeadingExpression(long handle, String headingExpression);
    private static native byte[] nativeGetRollExpression(long handle);
    private static native void nativeSetRollExpression(long handle, String rollExpression);
    private static native long nativeCreate();
    private static native long nativeCreateWithExtrusionProperties(String extrusionExpression, int extrusionMode);
    private static native byte[] nativeGetExtrusionExpression(long handle);
    private static native void nativeSetExtrusionExpression(long handle, String extrusionExpression);
    private static native int nativeGetExtrusionMode(long handle);
    private static native void nativeSetExtrusionMode(long handle, int extrusionMode);

    private void disposeInner(){
        // Only the first caller passes compareAndSet; repeated calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0)
                    nativeDestroy(getHandle());                
            // Cleared after release so getHandle reports 0 instead of the freed address.
            mHandle = 0;
        }
    }

    public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable
    {
        try {
            disposeInner();
        }
        catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRendererSceneProperties.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
          super.finalize();
        }
    }

    @Override
    public void close()
    {
		dispose();
    }

    /**
     * Constructs with default values.
     */
    public CoreRendererSceneProperties() {
        // Allocates a default native object, so even the no-argument constructor leaves a handle
        // to release.
        mHandle = nativeCreate();
    }

    /**
     * Constructs with rotation properties.
     * @param headingExpression The heading expression.
        * @param pitchExpression The pitch expression.
        * @param rollExpression The roll expression.
     */
    public CoreRendererSceneProperties(String headingExpression, String pitchExpression, String rollExpression) {
        // The three strings go to native as Java Strings; the getters later return them decoded
        // from UTF-8 bytes.
        mHandle = nativeCreateWithRotationProperties(headingExpression, pitchExpression, rollExpression);
    }

    /**
     * Constructs with extrusion properties.
     * @param extrusionExpression The extrusion expression.
        * @param extrusionMode The extrusion mode.
     */
    public CoreRendererSceneProperties(String extrusionExpression, CoreExtrusionMode extrusionMode) {
        // extrusionMode must not be null; getValue() on null throws NullPointerException before
        // any native object is created.
        mHandle = nativeCreateWithExtrusionProperties(extrusionExpression, extrusionMode.getValue());
    }

/**
     * Gets the native handle.
        */
    public long getHandle() { return mHandle; }

    /**
     * The ArcGIS Arcade expression used for extruding features.
     */
    public String getExtrusionExpression() {
        byte[] retVal = nativeGetExtrusionExpression(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    public void setExtrusionExpression(String extrusionExpression) {
        nativeSetExtrusionExpression(getHandle(), extrusionExpression);
    }

    /**
     * The extrusion mode of the feature.
     */
    public CoreExtrusionMode getExtrusionMode() {
        int retVal = nativeGetExtrusionMode(getHandle());
        return CoreExtrusionMode.fromValue(retVal);
    }

    public void setExtrusionMode(CoreExtrusionMode extrusionMode) {
        // extrusionMode must not be null, or getValue() throws NullPointerException.
        nativeSetExtrusionMode(getHandle(), extrusionMode.getValue());
    }

    /**
     * An ArcGIS Arcade expression referencing a numeric value or a field in a table to drive heading.
     */
    public String getHeadingExpression() {
        byte[] retVal = nativeGetHeadingExpression(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    public void setHeadingExpression(String headingExpression) {
        nativeSetHeadingExpression(getHandle(), headingExpression);
    }

    /**
     * An ArcGIS Arcade expression referencing a numeric value or a field in a table to drive pitch.
     */
    public String getPitchExpression() {
        byte[] retVal = nativeGetPitchExpression(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    public void setPitchExpression(String pitchExpression) {
        nativeSetPitchExpression(getHandle(), pitchExpression);
    }

    /**
     * An ArcGIS Arcade expression referencing a numeric value or a field in a table to drive roll.
     */
    public String getRollExpression() {
        byte[] retVal = nativeGetRollExpression(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    public void setRollExpression(String rollExpression) {
        nativeSetRollExpression(getHandle(), rollExpression);
    }

    /**
     * Creates a Java wrapper around a native handle.
        */
    public static CoreRendererSceneProperties createCoreRendererScenePropertiesFromHandle(long handle) {
        CoreRendererSceneProperties managed = null;

        if(handle != 0) {
            // Unlike the other wrappers, this constructor allocates a native object through
            // nativeCreate.
            managed = new CoreRendererSceneProperties();
            // Releases that default object before adopting the given handle, so each wrapping
            // creates and destroys one throwaway native object.
            if (managed.mHandle != 0) nativeDestroy(managed.mHandle);
            // From here the wrapper owns the handle and destroys it on dispose, close or
            // finalization.
            managed.mHandle = handle;
            }

        return managed;
    }
}
