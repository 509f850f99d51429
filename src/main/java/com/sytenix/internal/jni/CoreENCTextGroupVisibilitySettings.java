/*
 * Holds a native handle to a set of boolean text-group visibility switches and forwards each
 * getter and setter, with that handle, to a private static native method. No switch value is
 * stored in Java, so every read goes to the native object. The handle is adopted through
 * createCoreENCTextGroupVisibilitySettingsFromHandle and released by dispose, close or finalize.
 * These share the mDisposed flag and leave mHandle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCTextGroupVisibilitySettings implements Closeable {
    /**
     * Stays 0 until a handle is adopted and becomes 0 again after disposal; while it is nonzero,
     * this wrapper is responsible for destroying it.
     */
    protected long mHandle;

    static {
        // Class initialization runs this environment setup before the first static native call of
        // the class can proceed.
        ArcGISEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. Otherwise the returned wrapper owns the handle, so wrapping one
     * handle in two objects would make both of them call nativeDestroy on it.
     */
    public static CoreENCTextGroupVisibilitySettings createCoreENCTextGroupVisibilitySettingsFromHandle(long handle) {
        CoreENCTextGroupVisibilitySettings returnValue = null;
        if (handle != 0) {
            returnValue = new CoreENCTextGroupVisibilitySettings();
            if (returnValue.getHandle() != 0) {
                nativeDestroy(returnValue.getHandle());
            }
            returnValue.mHandle = handle;
        }
        return returnValue;
    }


    public long getHandle() {
        return mHandle;
    }


    @Override
    public void close() {
        // Makes try-with-resources release the native object through the same once-only path as
        // dispose.
        dispose();
    }


    public void dispose() {
        disposeInner();
    }

    /**
     * Separate from mHandle: the flag guards against a second destroy, while mHandle only records
     * which object to destroy.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // If two threads call dispose, exactly one wins the compareAndSet and destroys the object;
        // the other returns without touching the handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Set after the destroy so getHandle reports 0; accessors called later pass 0 to
            // native code.
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // A finalizer that runs after an explicit dispose finds the flag set and does nothing. A
        // failure during the destroy is logged to standard error and not rethrown.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCTextGroupVisibilitySettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs even if disposeInner throws, which keeps the superclass finalizer in the chain.
            super.finalize();
        }
    }

    private static native void nativeResetToDefaults(long handle);

    public void resetToDefaults() {
        // Changes the native object in place; Java holds no copies that would need resetting.
        CoreENCTextGroupVisibilitySettings.nativeResetToDefaults(getHandle());
    }

    private static native boolean nativeGetBerthNumber(long handle);

    public boolean getBerthNumber() {
        // Returns the native value as it is, with no default or cache on the Java side.
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetBerthNumber(getHandle());
        return rValue;
    }

    private static native void nativeSetBerthNumber(long handle, boolean berthNumber);

    public void setBerthNumber(boolean berthNumber) {
        // Writes straight through; Java neither validates nor remembers the value.
        CoreENCTextGroupVisibilitySettings.nativeSetBerthNumber(getHandle(), berthNumber);
    }

    private static native boolean nativeGetCurrentVelocity(long handle);

    public boolean getCurrentVelocity() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetCurrentVelocity(getHandle());
        return rValue;
    }

    private static native void nativeSetCurrentVelocity(long handle, boolean currentVelocity);

    public void setCurrentVelocity(boolean currentVelocity) {
        CoreENCTextGroupVisibilitySettings.nativeSetCurrentVelocity(getHandle(), currentVelocity);
    }

    private static native boolean nativeGetGeographicNames(long handle);

    public boolean getGeographicNames() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetGeographicNames(getHandle());
        return rValue;
    }

    private static native void nativeSetGeographicNames(long handle, boolean geographicNames);

    public void setGeographicNames(boolean geographicNames) {
        CoreENCTextGroupVisibilitySettings.nativeSetGeographicNames(getHandle(), geographicNames);
    }

    private static native boolean nativeGetHeightOfIsletOrLandFeature(long handle);

    public boolean getHeightOfIsletOrLandFeature() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetHeightOfIsletOrLandFeature(getHandle());
        return rValue;
    }

    private static native void nativeSetHeightOfIsletOrLandFeature(long handle, boolean heightOfIsletOrLandFeature);

    public void setHeightOfIsletOrLandFeature(boolean heightOfIsletOrLandFeature) {
        CoreENCTextGroupVisibilitySettings.nativeSetHeightOfIsletOrLandFeature(getHandle(), heightOfIsletOrLandFeature);
    }

    private static native boolean nativeGetImportantText(long handle);

    public boolean getImportantText() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetImportantText(getHandle());
        return rValue;
    }

    private static native void nativeSetImportantText(long handle, boolean importantText);

    public void setImportantText(boolean importantText) {
        // Only this one native setter is called; no other switch is adjusted from Java.
        CoreENCTextGroupVisibilitySettings.nativeSetImportantText(getHandle(), importantText);
    }

    private static native boolean nativeGetLightDescription(long handle);

    public boolean getLightDescription() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetLightDescription(getHandle());
        return rValue;
    }

    private static native void nativeSetLightDescription(long handle, boolean lightDescription);

    public void setLightDescription(boolean lightDescription) {
        CoreENCTextGroupVisibilitySettings.nativeSetLightDescription(getHandle(), lightDescription);
    }

    private static native boolean nativeGetMagneticVariationAndSweptDepth(long handle);

    public boolean getMagneticVariationAndSweptDepth() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetMagneticVariationAndSweptDepth(getHandle());
        return rValue;
    }

    private static native void nativeSetMagneticVariationAndSweptDepth(long handle, boolean magneticVariationAndSweptDepth);

    public void setMagneticVariationAndSweptDepth(boolean magneticVariationAndSweptDepth) {
        CoreENCTextGroupVisibilitySettings.nativeSetMagneticVariationAndSweptDepth(getHandle(), magneticVariationAndSweptDepth);
    }

    private static native boolean nativeGetNamesForPositionReporting(long handle);

    public boolean getNamesForPositionReporting() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetNamesForPositionReporting(getHandle());
        return rValue;
    }

    private static native void nativeSetNamesForPositionReporting(long handle, boolean namesForPositionReporting);

    public void setNamesForPositionReporting(boolean namesForPositionReporting) {
        // Each switch has its own native getter and setter pair, so setting one leaves the others
        // untouched as far as the Java code goes.
        CoreENCTextGroupVisibilitySettings.nativeSetNamesForPositionReporting(getHandle(), namesForPositionReporting);
    }

    private static native boolean nativeGetNatureOfSeabed(long handle);

    public boolean getNatureOfSeabed() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetNatureOfSeabed(getHandle());
        return rValue;
    }

    private static native void nativeSetNatureOfSeabed(long handle, boolean natureOfSeabed);

    public void setNatureOfSeabed(boolean natureOfSeabed) {
        CoreENCTextGroupVisibilitySettings.nativeSetNatureOfSeabed(getHandle(), natureOfSeabed);
    }

    private static native boolean nativeGetNoteOnChartData(long handle);

    public boolean getNoteOnChartData() {
        boolean rValue = CoreENCTextGroupVisibilitySettings.nativeGetNoteOnChartData(getHandle());
        return rValue;
    }

    private static native void nativeSetNoteOnChartData(long handle, boolean noteOnChartData);

    public void setNoteOnChartData(boolean noteOnChartData) {
        // After dispose this passes handle 0, because mHandle is cleared; the Java code does not
        // check for disposal first.
        CoreENCTextGroupVisibilitySettings.nativeSetNoteOnChartData(getHandle(), noteOnChartData);
    }
}
