package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines a spatial reference, commonly known as a "coordinate system".
 */
public class CoreSpatialReference implements Closeable, CoreJSONSerializable {

	protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Leaves the handle at 0. The handle factory uses this constructor and then assigns the real
     * handle.
     */
    public CoreSpatialReference() {
    }

    /**
     * Each call returns a new wrapper, or null if the native side returns 0. Compare instances
     * with equals(CoreSpatialReference), not ==.
     */
    public static CoreSpatialReference webMercator() {
        return createCoreSpatialReferenceFromHandle(nativeWebMercator());
    }

    private static native long nativeWebMercator();

    public static CoreSpatialReference WGS84() {
        return createCoreSpatialReferenceFromHandle(nativeWGS84());
    }

    private static native long nativeWGS84();

    /**
     * Returns null for handle 0. The wrapper owns the handle and destroys it on dispose, so two
     * wrappers must never share one handle.
     */
    public static CoreSpatialReference createCoreSpatialReferenceFromHandle(long handle) {
        if (handle != 0L) {
            CoreSpatialReference obj = new CoreSpatialReference();

            if (obj.mHandle != 0L) {
                nativeDestroy(obj.mHandle);
            }
            obj.mHandle = handle;

            return obj;
        }
        return null;
    }

    public static native void nativeDestroy(long handle);

    /**
     * compareAndSet makes nativeDestroy run at most once across dispose, close and the finalizer.
     * The handle is zeroed afterwards.
     */
    private void disposeInner() {
        // Only allow disposing to occur once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * Returns null when native parsing yields handle 0.
     */
    public static CoreSpatialReference fromJSON(String jsonString) {
        return createCoreSpatialReferenceFromHandle(nativeFromJSON(jsonString));
    }

    private static native long nativeFromJSON(String json);

    /**
     * The well-known ID goes to native code without any check in Java.
     */
    public CoreSpatialReference(int wkid) {
        mHandle = nativeCreate(wkid);
    }

    private static native long nativeCreate(int wkid);

    public CoreSpatialReference(String wkText) {
        mHandle = nativeCreateFromWKText(wkText);
    }

    private static native long nativeCreateFromWKText(String wkText);

    /**
     * Takes a horizontal and a vertical well-known ID, both passed to native code without any
     * check.
     */
    public CoreSpatialReference(int wkid, int vwkid) {
        mHandle = nativeCreateVerticalWKID(wkid, vwkid);
    }

    private static native long nativeCreateVerticalWKID(int wkid, int vwkid);

    /**
    * Explicit native resource cleanup invocation.
    */
    public void dispose() {
        disposeInner();
    }

    /**
    * Releases the native resources during garbage collection if they were not disposed already.
    */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreSpatialReference.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
    * Closing the native resource manually before the object gets garbage collected.
    */
    @Override
    public void close() {
        dispose();
    }

    /**
    * Fetches the value of the native peer that backs this object.
    */
    public long getHandle() {
        return mHandle;
    }

    private static native long nativeGetBaseGeographic(long handle);
    /**
     * Returns the geographic coordinate system that underlies this spatial reference.
     *
     * @return A CoreSpatialReference object that represents the base geographic coordinate system of this spatial reference.
     */
    public CoreSpatialReference getBaseGeographic() {

        CoreSpatialReference return_object = createCoreSpatialReferenceFromHandle(nativeGetBaseGeographic(getHandle()));

        return return_object;
    }

    private static native double nativeGetConvergenceAngle(long handle, long point);
    /**
     * Gets the convergence angle at a given point.
     *
     * @param point A simple CorePoint Object.
     * @return A double value representing the angle.
     */
    public double getConvergenceAngle(CorePoint point) {

        // A null point is sent to native code as handle 0.
        double return_object = nativeGetConvergenceAngle(getHandle(), point != null ? point.getHandle() : 0L);

        return return_object;
    }

    private static native boolean nativeGetHasVertical(long handle);
    /**
     * True if this spatial reference has an associated vertical coordinate system.
     *
     * @return A boolean value.
     */
    public boolean getHasVertical() {

        boolean return_object = nativeGetHasVertical(getHandle());

        return return_object;
    }

    private static native long nativeGetHash(long handle);
    /**
     * Gets the hash of this spatial reference.
     *
     * @return A long value.
     */
    public long getHash() {

        long return_object = nativeGetHash(getHandle());

        return return_object;
    }

    private static native boolean nativeGetIsGeographic(long handle);
    /**
     * True if this is a geographic coordinate system.
     *
     * @return A boolean value.
     */
    public boolean getIsGeographic() {

        boolean return_object = nativeGetIsGeographic(getHandle());

        return return_object;
    }

    private static native boolean nativeGetIsPannable(long handle);
    /**
     * If the Spatial Reference is one for which panning is supported.
     *
     * @return A boolean value.
     */
    public boolean getIsPannable() {

        boolean return_object = nativeGetIsPannable(getHandle());

        return return_object;
    }

    private static native boolean nativeGetIsProjected(long handle);
    /**
     * True if this is a projected coordinate system.
     *
     * @return A boolean value.
     */
    public boolean getIsProjected() {

        boolean return_object = nativeGetIsProjected(getHandle());

        return return_object;
    }

    private static native long nativeGetUnit(long handle);

    /**
     * Gets the CoreUnit object.
     *
     * @return A CoreUnit object.
     */
    public CoreUnit getUnit() {

        CoreUnit return_object = CoreUnit.createFromHandle(nativeGetUnit(getHandle()));

        return return_object;
    }

    private static native long nativeGetUnknownJSON(long handle);

    /**
     * Gets the Dictionary value of unknown JSON.
     *
     * @return A CoreDictionary object.
     */
    @Override
    public CoreDictionary getUnknownJSON() {

        CoreDictionary return_object = CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));

        return return_object;
    }

    private static native long nativeGetUnsupportedJSON(long handle);

    /**
     * Gets the Dictionary value of unsupported JSON.
     *
     * @return A CoreDictionary object.
     */
    @Override
    public CoreDictionary getUnsupportedJSON() {

        CoreDictionary return_object = CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));

        return return_object;
    }

    private static native long nativeGetVerticalUnit(long handle);
    /**
     * Returns the vertical unit in this spatial reference, or null if there is none.
     *
     * @return A CoreLinearUnit object.
     */
    public CoreLinearUnit getVerticalUnit() {

        // The handle factory turns a zero handle into null, which is how "no vertical unit"
        // reaches the caller.
        CoreLinearUnit return_object = CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetVerticalUnit(getHandle()));

        return return_object;
    }

    private static native int nativeGetVerticalWKID(long handle);
    /**
     * Gets the well-known ID of the vertical coordinate system.
     *
     * @return A int value.
     */
    public int getVerticalWKID() {

        int return_object = nativeGetVerticalWKID(getHandle());

        return return_object;
    }

    private static native int nativeGetWKID(long handle);

    /**
     * Gets the well-known ID (WKID) of this spatial reference.
     *
     * @return A int value.
     */
    public int getWKID() {

        int return_object = nativeGetWKID(getHandle());

        return return_object;
    }

    private static native byte[] nativeGetWKText(long handle);

    /**
     * Gets the well-known text (WKText) of this spatial reference.
     *
     * @return A String value.
     */
    public String getWKText() {

        byte[] rawBytes = nativeGetWKText(getHandle());
        // Decodes the native UTF-8 bytes. A null array gives a null String.
        String return_object = rawBytes != null ? new String(rawBytes, StandardCharsets.UTF_8) : null;

        return return_object;
    }

    private static native byte[] nativeToJSON(long handle);

    /**
     * A JSON string representation of the spatial reference.
     *
     * @return A String value.
     */
    @Override
    public String toJSON() {

        byte[] rawBytes = nativeToJSON(getHandle());
        String return_object = rawBytes != null ? new String(rawBytes, StandardCharsets.UTF_8) : null;

        return return_object;
    }

    /**
     * This overload takes CoreSpatialReference, so it does not override Object.equals. hashCode is
     * not overridden either, so hash-based collections still use identity. getHash exposes the
     * native hash instead.
     */
    private static native boolean nativeEquals(long handle, long coord);

    /**
     * Compares this CoreSpatialReference with another for equality.
     *
     * @return A Boolean indicating if the two SpatialReferences are the same.
     * @param coord - A CoreSpatialReference object.
     */
    public boolean equals(CoreSpatialReference coord) {

        // A null argument is sent to native code as handle 0.
        boolean return_object = nativeEquals(getHandle(), coord != null ? coord.getHandle() : 0L);

        return return_object;
    }

}
