/*
 * Wraps a native settings object, held as a long handle, and exposes its chart display options as
 * Java getters and setters. Every accessor passes the current handle to a private static native
 * method. Enum options cross as ints, converted with getValue going in and fromValue coming out,
 * while booleans and doubles pass unchanged. createCoreENCMarinerSettingsFromHandle adopts an
 * existing handle. dispose, close and finalize share the mDisposed flag, so the handle is
 * destroyed at most once, and mHandle is 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCMarinerSettings implements Closeable {
    /**
     * Address of the native object this wrapper owns, with 0 meaning there is none. It is
     * protected, so subclasses and classes in this package can read or overwrite it directly.
     */
    protected long mHandle;

    static {
        // Runs when the class is first initialized, which a static native call or instance
        // creation triggers, so the environment setup happens before any native method here is
        // reached.
        ArcGISEnvironment.initialize();
    }

    /**
     * A handle of 0 yields null, so callers must check for it. For a nonzero handle the wrapper
     * takes ownership, and dispose, close or finalization later passes that handle to
     * nativeDestroy. Wrapping one handle in two objects would therefore destroy it twice.
     */
    public static CoreENCMarinerSettings createCoreENCMarinerSettingsFromHandle(long handle) {
        CoreENCMarinerSettings returnValue = null;
        if (handle != 0) {
            returnValue = new CoreENCMarinerSettings();
            // Any handle already held by the new wrapper is destroyed before being overwritten
            // below, so it is not left behind.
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
        // Lets try-with-resources release the native object through the same once-only path as
        // dispose.
        dispose();
    }


    public void dispose() {
        disposeInner();
    }

    /**
     * Shared by dispose and finalize. Once it is true it stays true, so the native object is
     * destroyed at most once, even if both run or several threads call dispose.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // Only the caller that flips the flag from false to true goes on. A later call, for
        // example close after dispose or the finalizer after close, finds true and does nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Cleared after the destroy, so getHandle reports 0 and any accessor called later
            // hands 0 to native code.
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // A failure during disposal is printed to standard error rather than rethrown, and
        // super.finalize still runs in the finally block. Throwables that are not Exceptions are
        // not caught.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCMarinerSettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native void nativeResetToDefaults(long handle);

    public void resetToDefaults() {
        // Acts on the native object in place. Java caches none of these settings, so each getter
        // below reads them at call time.
        CoreENCMarinerSettings.nativeResetToDefaults(getHandle());
    }

    private static native int nativeGetAreaSymbolizationType(long handle);

    public CoreENCAreaSymbolizationType getAreaSymbolizationType() {
        int rValue = CoreENCMarinerSettings.nativeGetAreaSymbolizationType(getHandle());
        // fromValue throws UnsupportedOperationException when the native int matches no constant,
        // so an unmapped value shows up here as an exception, not as null.
        return CoreENCAreaSymbolizationType.fromValue(rValue);
    }

    private static native void nativeSetAreaSymbolizationType(long handle, int areaSymbolizationType);

    public void setAreaSymbolizationType(CoreENCAreaSymbolizationType areaSymbolizationType) {
        // A null argument throws NullPointerException at getValue, before the native call is made.
        CoreENCMarinerSettings.nativeSetAreaSymbolizationType(getHandle(), areaSymbolizationType.getValue());
    }

    private static native int nativeGetColorScheme(long handle);

    public CoreENCColorScheme getColorScheme() {
        int rValue = CoreENCMarinerSettings.nativeGetColorScheme(getHandle());
        return CoreENCColorScheme.fromValue(rValue);
    }

    private static native void nativeSetColorScheme(long handle, int colorScheme);

    public void setColorScheme(CoreENCColorScheme colorScheme) {
        CoreENCMarinerSettings.nativeSetColorScheme(getHandle(), colorScheme.getValue());
    }

    private static native long nativeGetDisplayCategories(long handle);

    public CoreENCDisplayCategories getDisplayCategories() {
        long rValue = CoreENCMarinerSettings.nativeGetDisplayCategories(getHandle());
        // The native side returns a handle rather than a value, and CoreENCDisplayCategories'
        // handle factory turns it into the returned object.
        return CoreENCDisplayCategories.createCoreENCDisplayCategoriesFromHandle(rValue);
    }

    private static native boolean nativeGetDataQuality(long handle);

    public boolean getDataQuality() {
        boolean rValue = CoreENCMarinerSettings.nativeGetDataQuality(getHandle());
        return rValue;
    }

    private static native void nativeSetDataQuality(long handle, boolean dataQuality);

    public void setDataQuality(boolean dataQuality) {
        CoreENCMarinerSettings.nativeSetDataQuality(getHandle(), dataQuality);
    }

    private static native boolean nativeGetDisplayNOBJNM(long handle);

    public boolean getDisplayNOBJNM() {
        boolean rValue = CoreENCMarinerSettings.nativeGetDisplayNOBJNM(getHandle());
        return rValue;
    }

    private static native void nativeSetDisplayNOBJNM(long handle, boolean displayNOBJNM);

    public void setDisplayNOBJNM(boolean displayNOBJNM) {
        CoreENCMarinerSettings.nativeSetDisplayNOBJNM(getHandle(), displayNOBJNM);
    }

    private static native double nativeGetDeepContour(long handle);

    public double getDeepContour() {
        double rValue = CoreENCMarinerSettings.nativeGetDeepContour(getHandle());
        return rValue;
    }

    private static native void nativeSetDeepContour(long handle, double deepContour);

    /**
     * Java does no range check and no ordering check against the shallow and safety contours; the
     * double goes to native code unchanged.
     */
    public void setDeepContour(double deepContour) {
        CoreENCMarinerSettings.nativeSetDeepContour(getHandle(), deepContour);
    }

    private static native int nativeGetDisplayDepthUnits(long handle);

    public CoreENCDisplayDepthUnits getDisplayDepthUnits() {
        int rValue = CoreENCMarinerSettings.nativeGetDisplayDepthUnits(getHandle());
        return CoreENCDisplayDepthUnits.fromValue(rValue);
    }

    private static native void nativeSetDisplayDepthUnits(long handle, int displayDepthUnits);

    public void setDisplayDepthUnits(CoreENCDisplayDepthUnits displayDepthUnits) {
        CoreENCMarinerSettings.nativeSetDisplayDepthUnits(getHandle(), displayDepthUnits.getValue());
    }

    private static native boolean nativeGetHonorSCAMIN(long handle);

    public boolean getHonorSCAMIN() {
        boolean rValue = CoreENCMarinerSettings.nativeGetHonorSCAMIN(getHandle());
        return rValue;
    }

    private static native void nativeSetHonorSCAMIN(long handle, boolean honorSCAMIN);

    public void setHonorSCAMIN(boolean honorSCAMIN) {
        CoreENCMarinerSettings.nativeSetHonorSCAMIN(getHandle(), honorSCAMIN);
    }

    private static native boolean nativeGetIsolatedDangers(long handle);

    public boolean getIsolatedDangers() {
        boolean rValue = CoreENCMarinerSettings.nativeGetIsolatedDangers(getHandle());
        return rValue;
    }

    private static native void nativeSetIsolatedDangers(long handle, boolean isolatedDangers);

    public void setIsolatedDangers(boolean isolatedDangers) {
        CoreENCMarinerSettings.nativeSetIsolatedDangers(getHandle(), isolatedDangers);
    }

    private static native boolean nativeGetLabelContours(long handle);

    public boolean getLabelContours() {
        boolean rValue = CoreENCMarinerSettings.nativeGetLabelContours(getHandle());
        return rValue;
    }

    private static native void nativeSetLabelContours(long handle, boolean labelContours);

    public void setLabelContours(boolean labelContours) {
        CoreENCMarinerSettings.nativeSetLabelContours(getHandle(), labelContours);
    }

    private static native boolean nativeGetLabelSafetyContours(long handle);

    public boolean getLabelSafetyContours() {
        boolean rValue = CoreENCMarinerSettings.nativeGetLabelSafetyContours(getHandle());
        return rValue;
    }

    private static native void nativeSetLabelSafetyContours(long handle, boolean labelSafetyContours);

    public void setLabelSafetyContours(boolean labelSafetyContours) {
        CoreENCMarinerSettings.nativeSetLabelSafetyContours(getHandle(), labelSafetyContours);
    }

    private static native boolean nativeGetLowAccuracy(long handle);

    public boolean getLowAccuracy() {
        boolean rValue = CoreENCMarinerSettings.nativeGetLowAccuracy(getHandle());
        return rValue;
    }

    private static native void nativeSetLowAccuracy(long handle, boolean lowAccuracy);

    public void setLowAccuracy(boolean lowAccuracy) {
        CoreENCMarinerSettings.nativeSetLowAccuracy(getHandle(), lowAccuracy);
    }

    private static native int nativeGetPointSymbolizationType(long handle);

    public CoreENCPointSymbolizationType getPointSymbolizationType() {
        int rValue = CoreENCMarinerSettings.nativeGetPointSymbolizationType(getHandle());
        // The native int must be 1 or 2 to map to a constant; any other value throws in fromValue.
        return CoreENCPointSymbolizationType.fromValue(rValue);
    }

    private static native void nativeSetPointSymbolizationType(long handle, int pointSymbolizationType);

    public void setPointSymbolizationType(CoreENCPointSymbolizationType pointSymbolizationType) {
        CoreENCMarinerSettings.nativeSetPointSymbolizationType(getHandle(), pointSymbolizationType.getValue());
    }

    private static native double nativeGetSafetyContour(long handle);

    public double getSafetyContour() {
        double rValue = CoreENCMarinerSettings.nativeGetSafetyContour(getHandle());
        return rValue;
    }

    private static native void nativeSetSafetyContour(long handle, double safetyContour);

    public void setSafetyContour(double safetyContour) {
        // Like the other contour setters, this forwards the value with no validation in Java.
        CoreENCMarinerSettings.nativeSetSafetyContour(getHandle(), safetyContour);
    }

    private static native double nativeGetShallowContour(long handle);

    public double getShallowContour() {
        double rValue = CoreENCMarinerSettings.nativeGetShallowContour(getHandle());
        return rValue;
    }

    private static native void nativeSetShallowContour(long handle, double shallowContour);

    public void setShallowContour(double shallowContour) {
        CoreENCMarinerSettings.nativeSetShallowContour(getHandle(), shallowContour);
    }

    private static native boolean nativeGetShallowDepthPattern(long handle);

    public boolean getShallowDepthPattern() {
        boolean rValue = CoreENCMarinerSettings.nativeGetShallowDepthPattern(getHandle());
        return rValue;
    }

    private static native void nativeSetShallowDepthPattern(long handle, boolean shallowDepthPattern);

    public void setShallowDepthPattern(boolean shallowDepthPattern) {
        CoreENCMarinerSettings.nativeSetShallowDepthPattern(getHandle(), shallowDepthPattern);
    }

    private static native boolean nativeGetTwoDepthShades(long handle);

    public boolean getTwoDepthShades() {
        boolean rValue = CoreENCMarinerSettings.nativeGetTwoDepthShades(getHandle());
        return rValue;
    }

    private static native void nativeSetTwoDepthShades(long handle, boolean twoDepthShades);

    public void setTwoDepthShades(boolean twoDepthShades) {
        // Only this one native setter is called, and no other option is adjusted from Java.
        CoreENCMarinerSettings.nativeSetTwoDepthShades(getHandle(), twoDepthShades);
    }
}
