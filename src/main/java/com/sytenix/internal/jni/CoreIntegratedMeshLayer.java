package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Internal counterpart of the Core API integrated mesh layer.
 */
public class CoreIntegratedMeshLayer extends CoreLayer
        implements CoreRemoteResource {
    /**
     * Constructor for derived CoreIntegratedMeshLayer
     */
    private CoreIntegratedMeshLayer() {
    }

    /**
     * Creates an integrated mesh layer from the given item.
     *
     * @param portalItem the portal item to build a layer from.
     */
    public CoreIntegratedMeshLayer(CoreItem portalItem) {
        // A null portal item is passed as handle 0.
        mHandle = nativeCreateWithItem(portalItem != null ? portalItem.getHandle() : 0);
    }

    /**
     * Creates an integrated mesh layer referencing the provided URI.
     *
     * @param uri a URI string to load from.
     */
    public CoreIntegratedMeshLayer(String uri) {
        // The URI string is passed to native unchanged.
        mHandle = nativeCreateWithURI(uri);
    }

    /**
     * Factory method to create an IntegratedMeshLayer by wrapping the native J2CPP object.
     * This is used for internal layer marshalling of native J2CPP object.
     *
     * @param handle the handle of the native J2CPP IntegratedMeshLayer.
     *
     * @return an IntegratedMeshLayer object, or null if the handle is 0.
     */
    public static CoreIntegratedMeshLayer createCoreIntegratedMeshLayerFromHandle(long handle) {
        // Stays null for handle 0.
        CoreIntegratedMeshLayer coreObject = null;
        if (handle != 0) {
            // The private constructor does not call a native create method itself.
            coreObject = new CoreIntegratedMeshLayer();
            if (coreObject.mHandle != 0) {
                // Releases any native object made during construction before it is replaced.
                nativeDestroy(coreObject.mHandle);
            }
            // The wrapper now owns the given handle.
            coreObject.mHandle = handle;
        }
        return coreObject;
    }

    /**
     * Handles native JNI invocations and returns a native J2CPP pointer.
     *
     * @param portalItemHandle the J2CPP handle of the portal item.
     * @return a native J2CPP pointer.
     */

    private static native long nativeCreateWithItem(long portalItemHandle);

    /**
     * Handles native JNI invocations and returns a native J2CPP pointer.
     *
     * @param uri a URI string to load from.
     * @return a native J2CPP pointer.
     */

    private static native long nativeCreateWithURI(String uri);

    /**
     * Gets the altitude offset of the native layer.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return the double value for the altitude offset.
     */

    private static native double nativeGetAltitudeOffset(long cppHandle);

    /**
     * Gets the altitude unit of the native layer.
     *
     * @param cppHandle          the pointer to the native CPP object.
     * @return a Long value for an altitudeUnit native C++ object pointer.
     */

    private static native long nativeGetAltitudeUnit(long cppHandle);

    /**
     * Gets the URI of the native layer.
     *
     * @param cppHandle the pointer to the native CPP object.
     * @return UTF-8 bytes of the resource's URI.
     */

    private static native byte[] nativeGetURI(long cppHandle);

    /**
     * Sets the altitude offset of the native layer.
     *
     * @param cppHandle       the pointer to the native CPP object.
     * @param altitudeOffset the double value for the altitude offset.
     */

    private static native void nativeSetAltitudeOffset(long cppHandle, double altitudeOffset);

    /**
     * Sets the altitude unit of the native layer.
     *
     * @param cppHandle          the pointer to the native CPP object.
     * @param altitudeUnitHandle    a Long value for an altitudeUnit native C++ object pointer.
     */

    private static native void nativeSetAltitudeUnit(long cppHandle, long altitudeUnitHandle);

    /**
     * Gets the z offset for the layer.
     *
     * @return the z offset for the layer.
     */
    public double getAltitudeOffset() {
        double res;
        res = nativeGetAltitudeOffset(getHandle());
        return res;
    }

    /**
     * Gets the unit of the altitude offset.
     *
     * @return the LinearUnit of the altitude.
     */
    public CoreLinearUnit getAltitudeUnit() {

        long res;
        // The native handle is wrapped as a new linear unit wrapper.
        res = nativeGetAltitudeUnit(getHandle());
        return CoreLinearUnit.createCoreLinearUnitFromHandle(res);
    }

    /**
     * The URI of the mesh layer.
     *
     * @return the URI of the mesh layer.
     */
    public String getURI() {
        String res;
        // Native returns the URI as UTF-8 bytes, or null when there is none.
        byte[] byteArray = nativeGetURI(getHandle());
        if (byteArray != null) {
            res = new String(byteArray, StandardCharsets.UTF_8);
        } else {
            // A null byte array stays null instead of becoming an empty string.
            res = null;
        }
        return res;
    }

    /**
     * Sets the z offset for the layer.
     *
     * @param altitudeOffset the z offset for the layer.
     */
    public void setAltitudeOffset(double altitudeOffset) {
        nativeSetAltitudeOffset(getHandle(), altitudeOffset);
    }

    /**
     * Sets the altitudeUnit.
     */
    public void setAltitudeUnit(CoreLinearUnit altitudeUnit) {
        // A null unit is passed as handle 0.
        nativeSetAltitudeUnit(getHandle(), altitudeUnit != null ? altitudeUnit.getHandle() : 0);
    }
}
