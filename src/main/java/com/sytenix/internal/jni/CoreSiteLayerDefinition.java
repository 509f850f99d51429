package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mapping definition of a site layer, in terms of the fields that identify a site.
 */
public class CoreSiteLayerDefinition implements Closeable, CoreJSONSerializable {

	protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * This constructor allocates nothing and leaves the handle at 0. Getters on such an instance
     * pass 0 to native code.
     */
    public CoreSiteLayerDefinition() {
    }

    /**
     * Returns null for handle 0. Otherwise the new wrapper owns the handle and destroys it when
     * disposed, closed or finalized.
     */
    public static CoreSiteLayerDefinition createCoreSiteLayerDefinitionFromHandle(long handle) {
        if (handle != 0L) {
            CoreSiteLayerDefinition obj = new CoreSiteLayerDefinition();

            // The empty constructor leaves the handle at 0, so this check is false and nothing is
            // destroyed.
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
     * compareAndSet makes the native object get destroyed at most once, even if dispose and the
     * finalizer both run. The handle is zeroed afterwards.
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
     * Returns null when the native parse yields handle 0, so callers must check the result before
     * use.
     */
    public static CoreSiteLayerDefinition fromJSON(String jsonString) {
        return createCoreSiteLayerDefinitionFromHandle(nativeFromJSON(jsonString));
    }

    private static native long nativeFromJSON(String json);

    public CoreSiteLayerDefinition(String locatorId, String siteNameField, String siteIdNumberField) {
        mHandle = nativeCreateWithProperties(locatorId, siteNameField, siteIdNumberField);
    }

    private static native long nativeCreateWithProperties(String locatorId, String siteNameField, String siteIdNumberField);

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
            System.err.println("Error - exception thrown in finalizer of CoreSiteLayerDefinition.\n" + e.getMessage());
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

    private static native byte[] nativeGetLayerId(long handle);
    /**
     * Gets the layer id of the site layer.
     *
     * @return A String value representing the layer id.
     */
    public String getLayerId() {

        byte[] rawBytes = nativeGetLayerId(getHandle());
        // Native strings arrive as UTF-8 bytes. A null array becomes a null String, not an empty
        // one.
        String return_object = rawBytes != null ? new String(rawBytes, StandardCharsets.UTF_8) : null;

        return return_object;
    }

    private static native byte[] nativeGetNameField(long handle);
    /**
     * Gets the field used for the name of a site.
     *
     * @return A String value representing the name field of a site.
     */
    public String getNameField() {

        byte[] rawBytes = nativeGetNameField(getHandle());
        String return_object = rawBytes != null ? new String(rawBytes, StandardCharsets.UTF_8) : null;

        return return_object;
    }

    private static native byte[] nativeGetSiteIdField(long handle);
    /**
     * Gets the field used for the site id.
     *
     * @return A String value representing the site id field.
     */
    public String getSiteIdField() {

        byte[] rawBytes = nativeGetSiteIdField(getHandle());
        String return_object = rawBytes != null ? new String(rawBytes, StandardCharsets.UTF_8) : null;

        return return_object;
    }

    private static native long nativeGetUnknownJSON(long handle);

    /**
     * Gets a dictionary that holds the unknown JSON properties.
     *
     * @return A CoreDictionary object representing the unknown JSON
     */
    @Override
    public CoreDictionary getUnknownJSON() {

        // Each call returns a new CoreDictionary wrapper, or null when the native handle is 0.
        CoreDictionary return_object = CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));

        return return_object;
    }

    private static native long nativeGetUnsupportedJSON(long handle);

    /**
     * Gets a dictionary that holds the unsupported JSON properties.
     *
     * @return A CoreDictionary object representing the unsupported JSON
     */
    @Override
    public CoreDictionary getUnsupportedJSON() {

        CoreDictionary return_object = CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));

        return return_object;
    }

    private static native byte[] nativeToJSON(long handle);

    /**
     * Serializes this object to JSON.
     *
     * @return A String object representing this object in JSON format
     */
    @Override
    public String toJSON() {

        byte[] rawBytes = nativeToJSON(getHandle());
        String return_object = rawBytes != null ? new String(rawBytes, StandardCharsets.UTF_8) : null;

        return return_object;
    }

}
