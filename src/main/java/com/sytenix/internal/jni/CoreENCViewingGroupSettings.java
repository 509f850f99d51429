/*
 * Wraps a native handle to a set of boolean viewing-group switches and exposes each switch as a
 * getter and setter pair. Each accessor hands the current handle to a private static native
 * method, with no Java-side state other than the handle and the disposal flag. An existing handle
 * is adopted through createCoreENCViewingGroupSettingsFromHandle. dispose, close and finalize all
 * go through disposeInner, which destroys the handle at most once and then sets mHandle to 0.
 * resetToDefaults acts on the whole native set at once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCViewingGroupSettings implements Closeable {
    /**
     * Stays 0 when no handle has been adopted and after disposal. Any nonzero value is a handle
     * this wrapper will later pass to nativeDestroy.
     */
    protected long mHandle;

    static {
        // Class initialization triggers this setup, so it happens before any native method of the
        // class is invoked.
        ArcGISEnvironment.initialize();
    }

    /**
     * Returns null rather than a wrapper when the handle is 0. For a nonzero handle the wrapper
     * takes ownership, so the caller must not destroy the handle separately or wrap it again, or
     * nativeDestroy would run on it twice.
     */
    public static CoreENCViewingGroupSettings createCoreENCViewingGroupSettingsFromHandle(long handle) {
        CoreENCViewingGroupSettings returnValue = null;
        if (handle != 0) {
            returnValue = new CoreENCViewingGroupSettings();
            // A newly constructed wrapper holds no handle yet, so this check only destroys a
            // handle that is already present, before the adopted one replaces it.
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
        // Allows try-with-resources to release the native object.
        dispose();
    }


    /**
     * Can be called any number of times; only the first call has an effect.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Once set, it never returns to false, which keeps dispose, close and the finalizer from
     * destroying the same handle twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // Atomic, so concurrent disposers cannot both pass this point: one destroys the object and
        // the rest return at once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Cleared only after the destroy, so getHandle returns 0 from now on and later
            // accessor calls pass 0.
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // Reached when the object is collected. If dispose already ran, the flag makes this a
        // no-op; an Exception thrown here is printed to standard error instead of propagating.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCViewingGroupSettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private static native void nativeResetToDefaults(long handle);

    public void resetToDefaults() {
        // Resets every switch of the native set in one call; Java keeps no values of its own that
        // would need resetting.
        CoreENCViewingGroupSettings.nativeResetToDefaults(getHandle());
    }

    private static native boolean nativeGetAllIsolatedDangers(long handle);

    public boolean getAllIsolatedDangers() {
        // Reads a different native setting from getIsolatedDangers in CoreENCMarinerSettings; the
        // Java code does not link the two.
        boolean rValue = CoreENCViewingGroupSettings.nativeGetAllIsolatedDangers(getHandle());
        return rValue;
    }

    private static native void nativeSetAllIsolatedDangers(long handle, boolean allIsolatedDangers);

    public void setAllIsolatedDangers(boolean allIsolatedDangers) {
        // The boolean is forwarded unchanged, and nothing is cached or checked in Java.
        CoreENCViewingGroupSettings.nativeSetAllIsolatedDangers(getHandle(), allIsolatedDangers);
    }

    private static native boolean nativeGetArchipelagicSeaLanes(long handle);

    public boolean getArchipelagicSeaLanes() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetArchipelagicSeaLanes(getHandle());
        return rValue;
    }

    private static native void nativeSetArchipelagicSeaLanes(long handle, boolean archipelagicSeaLanes);

    public void setArchipelagicSeaLanes(boolean archipelagicSeaLanes) {
        CoreENCViewingGroupSettings.nativeSetArchipelagicSeaLanes(getHandle(), archipelagicSeaLanes);
    }

    private static native boolean nativeGetBoundariesAndLimits(long handle);

    public boolean getBoundariesAndLimits() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetBoundariesAndLimits(getHandle());
        return rValue;
    }

    private static native void nativeSetBoundariesAndLimits(long handle, boolean boundariesAndLimits);

    public void setBoundariesAndLimits(boolean boundariesAndLimits) {
        CoreENCViewingGroupSettings.nativeSetBoundariesAndLimits(getHandle(), boundariesAndLimits);
    }

    private static native boolean nativeGetBuoysBeaconsAidsToNavigation(long handle);

    public boolean getBuoysBeaconsAidsToNavigation() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetBuoysBeaconsAidsToNavigation(getHandle());
        return rValue;
    }

    private static native void nativeSetBuoysBeaconsAidsToNavigation(long handle, boolean buoysBeaconsAidsToNavigation);

    public void setBuoysBeaconsAidsToNavigation(boolean buoysBeaconsAidsToNavigation) {
        CoreENCViewingGroupSettings.nativeSetBuoysBeaconsAidsToNavigation(getHandle(), buoysBeaconsAidsToNavigation);
    }

    private static native boolean nativeGetBuoysBeaconsStructures(long handle);

    public boolean getBuoysBeaconsStructures() {
        // Each getter queries the native object on every call, so repeated reads cost one native
        // call each.
        boolean rValue = CoreENCViewingGroupSettings.nativeGetBuoysBeaconsStructures(getHandle());
        return rValue;
    }

    private static native void nativeSetBuoysBeaconsStructures(long handle, boolean buoysBeaconsStructures);

    public void setBuoysBeaconsStructures(boolean buoysBeaconsStructures) {
        CoreENCViewingGroupSettings.nativeSetBuoysBeaconsStructures(getHandle(), buoysBeaconsStructures);
    }

    private static native boolean nativeGetChartScaleBoundaries(long handle);

    public boolean getChartScaleBoundaries() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetChartScaleBoundaries(getHandle());
        return rValue;
    }

    private static native void nativeSetChartScaleBoundaries(long handle, boolean chartScaleBoundaries);

    public void setChartScaleBoundaries(boolean chartScaleBoundaries) {
        CoreENCViewingGroupSettings.nativeSetChartScaleBoundaries(getHandle(), chartScaleBoundaries);
    }

    private static native boolean nativeGetDepthContours(long handle);

    public boolean getDepthContours() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetDepthContours(getHandle());
        return rValue;
    }

    private static native void nativeSetDepthContours(long handle, boolean depthContours);

    public void setDepthContours(boolean depthContours) {
        CoreENCViewingGroupSettings.nativeSetDepthContours(getHandle(), depthContours);
    }

    private static native boolean nativeGetDryingLine(long handle);

    public boolean getDryingLine() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetDryingLine(getHandle());
        return rValue;
    }

    private static native void nativeSetDryingLine(long handle, boolean dryingLine);

    public void setDryingLine(boolean dryingLine) {
        CoreENCViewingGroupSettings.nativeSetDryingLine(getHandle(), dryingLine);
    }

    private static native boolean nativeGetLights(long handle);

    public boolean getLights() {
        // Returns whatever the native side currently holds, including any change made by
        // resetToDefaults.
        boolean rValue = CoreENCViewingGroupSettings.nativeGetLights(getHandle());
        return rValue;
    }

    private static native void nativeSetLights(long handle, boolean lights);

    public void setLights(boolean lights) {
        CoreENCViewingGroupSettings.nativeSetLights(getHandle(), lights);
    }

    private static native boolean nativeGetMagneticVariation(long handle);

    public boolean getMagneticVariation() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetMagneticVariation(getHandle());
        return rValue;
    }

    private static native void nativeSetMagneticVariation(long handle, boolean magneticVariation);

    public void setMagneticVariation(boolean magneticVariation) {
        CoreENCViewingGroupSettings.nativeSetMagneticVariation(getHandle(), magneticVariation);
    }

    private static native boolean nativeGetOtherMiscellaneous(long handle);

    public boolean getOtherMiscellaneous() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetOtherMiscellaneous(getHandle());
        return rValue;
    }

    private static native void nativeSetOtherMiscellaneous(long handle, boolean otherMiscellaneous);

    public void setOtherMiscellaneous(boolean otherMiscellaneous) {
        CoreENCViewingGroupSettings.nativeSetOtherMiscellaneous(getHandle(), otherMiscellaneous);
    }

    private static native boolean nativeGetProhibitedAndRestrictedAreas(long handle);

    public boolean getProhibitedAndRestrictedAreas() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetProhibitedAndRestrictedAreas(getHandle());
        return rValue;
    }

    private static native void nativeSetProhibitedAndRestrictedAreas(long handle, boolean prohibitedAndRestrictedAreas);

    public void setProhibitedAndRestrictedAreas(boolean prohibitedAndRestrictedAreas) {
        // Sets only this switch; the Java code does not adjust any related switch.
        CoreENCViewingGroupSettings.nativeSetProhibitedAndRestrictedAreas(getHandle(), prohibitedAndRestrictedAreas);
    }

    private static native boolean nativeGetSeabed(long handle);

    public boolean getSeabed() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetSeabed(getHandle());
        return rValue;
    }

    private static native void nativeSetSeabed(long handle, boolean seabed);

    public void setSeabed(boolean seabed) {
        CoreENCViewingGroupSettings.nativeSetSeabed(getHandle(), seabed);
    }

    private static native boolean nativeGetShipsRoutingSystemsAndFerryRoutes(long handle);

    public boolean getShipsRoutingSystemsAndFerryRoutes() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetShipsRoutingSystemsAndFerryRoutes(getHandle());
        return rValue;
    }

    private static native void nativeSetShipsRoutingSystemsAndFerryRoutes(long handle, boolean shipsRoutingSystemsAndFerryRoutes);

    public void setShipsRoutingSystemsAndFerryRoutes(boolean shipsRoutingSystemsAndFerryRoutes) {
        CoreENCViewingGroupSettings.nativeSetShipsRoutingSystemsAndFerryRoutes(getHandle(), shipsRoutingSystemsAndFerryRoutes);
    }

    private static native boolean nativeGetSpotSoundings(long handle);

    public boolean getSpotSoundings() {
        // Like every accessor here, it runs on whatever mHandle holds at the time of the call.
        boolean rValue = CoreENCViewingGroupSettings.nativeGetSpotSoundings(getHandle());
        return rValue;
    }

    private static native void nativeSetSpotSoundings(long handle, boolean spotSoundings);

    public void setSpotSoundings(boolean spotSoundings) {
        CoreENCViewingGroupSettings.nativeSetSpotSoundings(getHandle(), spotSoundings);
    }

    private static native boolean nativeGetStandardMiscellaneous(long handle);

    public boolean getStandardMiscellaneous() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetStandardMiscellaneous(getHandle());
        return rValue;
    }

    private static native void nativeSetStandardMiscellaneous(long handle, boolean standardMiscellaneous);

    public void setStandardMiscellaneous(boolean standardMiscellaneous) {
        CoreENCViewingGroupSettings.nativeSetStandardMiscellaneous(getHandle(), standardMiscellaneous);
    }

    private static native boolean nativeGetSubmarineCablesAndPipelines(long handle);

    public boolean getSubmarineCablesAndPipelines() {
        // The getter and setter form a pair over one native setting, and a value written through
        // the setter is read back through this getter.
        boolean rValue = CoreENCViewingGroupSettings.nativeGetSubmarineCablesAndPipelines(getHandle());
        return rValue;
    }

    private static native void nativeSetSubmarineCablesAndPipelines(long handle, boolean submarineCablesAndPipelines);

    public void setSubmarineCablesAndPipelines(boolean submarineCablesAndPipelines) {
        CoreENCViewingGroupSettings.nativeSetSubmarineCablesAndPipelines(getHandle(), submarineCablesAndPipelines);
    }

    private static native boolean nativeGetTidal(long handle);

    public boolean getTidal() {
        boolean rValue = CoreENCViewingGroupSettings.nativeGetTidal(getHandle());
        return rValue;
    }

    private static native void nativeSetTidal(long handle, boolean tidal);

    public void setTidal(boolean tidal) {
        // After dispose this call hands 0 to native code, since no disposal check is made in Java
        // first.
        CoreENCViewingGroupSettings.nativeSetTidal(getHandle(), tidal);
    }
}
