package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for all renderer implementations.
 */
public class CoreRenderer implements Closeable,
    CoreInstanceId,
    CoreJSONSerializable
{
    /**
     * Address of the native renderer; 0 means there is none, either because none was set or
     * because dispose already released it.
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

    private native static long nativeGetHash(long handle);
    private native static long nativeGetInstanceId(long handle);
    private native static long nativeClone(long handle);
    private native static boolean nativeEquals(long handle, long renderer);
    private native static int nativeGetObjectType(long handle);
    private native static long nativeFromJSON(String json);
    private native static byte[] nativeToJSON(long handle);
    private native static long nativeGetUnknownJSON(long handle);
    private native static long nativeGetUnsupportedJSON(long handle);
    private native static long nativeGetSymbolForFeature(long handle, long feature);
    private native static long nativeGetSymbolForFeatureWithAttributeOverrides(long handle, long feature, boolean useAttributeOverrides);
    private native static long nativeGetSymbolForGraphic(long handle, long graphic);
    private native static long nativeGetSymbolForGraphicWithAttributeOverrides(long handle, long graphic, boolean useAttributeOverrides);
    private native static long nativeGetSceneProperties(long handle);
    private native static void nativeSetSceneProperties(long handle, long sceneProperties);
    private native static byte[] nativeGetRotationExpression(long handle);
    private native static void nativeSetRotationExpression(long handle, String rotationExpression);
    private native static int nativeGetRotationType(long handle);
    private native static void nativeSetRotationType(long handle, int rotationType);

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
            System.err.println("Error - exception thrown in finalizer of CoreRenderer.\n" + e.getMessage());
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
     * Gets the native handle.
        */
    public long getHandle() { return mHandle; }

    /**
     * Gets a hash code value for this instance.
        */
    public long getHash() {
        long retVal = nativeGetHash(getHandle());
        return retVal;
    }

/**
     * Gets an instance id that ties together the native and Java objects.
        */
    @Override
    public Long getInstanceId() {
        // Fetched lazily and cached in a volatile field, so later calls skip the native lookup.
        // Two threads calling for the first time together can each fetch it, and one of the
        // results is stored.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        
        return mInstanceId;
    }

    private volatile Long mInstanceId = null;

    /**
     * Clones this instance.
        */
    @Override
    public CoreRenderer clone() {
        // Goes through createFromHandle, so the copy is wrapped as the subclass matching its
        // native type, and a 0 handle yields null.
        return createFromHandle(nativeClone(getHandle()));
    }

    /**
     * Checks for equality between this instance and the provided renderer.
     * @param renderer The incoming renderer with which to compare equality.
        */
    public boolean equals(CoreRenderer renderer) {
        // A null renderer is sent as handle 0. This overloads Object.equals(Object) rather than
        // overriding it, so equals(Object) calls and hash-based collections still compare by
        // identity.
        boolean retVal = nativeEquals(getHandle(), renderer != null ? renderer.getHandle() : 0);
        return retVal;
    }

    /**
     * Gets the type of this renderer.
        */
    public CoreRendererType getObjectType() {
        int retVal = nativeGetObjectType(getHandle());
        return CoreRendererType.fromValue(retVal);
    }

    /**
     * Creates a renderer from a JSON string.
     * @param json The JSON string representing the renderer.
        */
    public static CoreRenderer fromJSON(String json) {
        // Like clone, the result is the subclass matching the parsed renderer type, and a 0 handle
        // from native yields null.
        return createFromHandle(nativeFromJSON(json));
    }

    /**
     * Returns the JSON representing this renderer.
        */
    @Override
    public String toJSON() {
        byte[] retVal = nativeToJSON(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        long retVal = nativeGetUnknownJSON(getHandle());
        return CoreDictionary.createCoreDictionaryFromHandle(retVal);
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        long retVal = nativeGetUnsupportedJSON(getHandle());
        return CoreDictionary.createCoreDictionaryFromHandle(retVal);
    }

    /**
     * @return The resolved symbol that should be used to symbolize the specified feature.
        * @param feature The feature to use to determine the resolved symbol.
     */
    public CoreSymbol getSymbolForFeature(CoreFeature feature) {
        // A null feature is sent as handle 0.
        long retVal = nativeGetSymbolForFeature(getHandle(), feature != null ? feature.getHandle() : 0);
        return CoreSymbol.createFromHandle(retVal);
    }

    /**
     * Same as getSymbolForFeature, with useAttributeOverrides passed through to native unchanged.
     */
    public CoreSymbol getSymbolForFeatureWithAttributeOverrides(CoreFeature feature, boolean useAttributeOverrides) {
        long retVal = nativeGetSymbolForFeatureWithAttributeOverrides(getHandle(), feature != null ? feature.getHandle() : 0, useAttributeOverrides);
        return CoreSymbol.createFromHandle(retVal);
    }

    /**
     * Gets a resolved symbol for a specific graphic.
     * @param graphic The graphic to use to determine the resolved symbol.
        * @return The resolved symbol that should be used to symbolize the specified graphic.
     */
    public CoreSymbol getSymbolForGraphic(CoreGraphic graphic) {
        long retVal = nativeGetSymbolForGraphic(getHandle(), graphic != null ? graphic.getHandle() : 0);
        return CoreSymbol.createFromHandle(retVal);
    }

    public CoreSymbol getSymbolForGraphicWithAttributeOverrides(CoreGraphic graphic, boolean useAttributeOverrides) {
        long retVal = nativeGetSymbolForGraphicWithAttributeOverrides(getHandle(), graphic != null ? graphic.getHandle() : 0, useAttributeOverrides);
        return CoreSymbol.createFromHandle(retVal);
    }

    /**
     * Renderer scene properties.
     */
    public CoreRendererSceneProperties getSceneProperties() {
        long retVal = nativeGetSceneProperties(getHandle());
        return CoreRendererSceneProperties.createCoreRendererScenePropertiesFromHandle(retVal);
    }

    /**
     * Set the renderer scene properties.
     */
    public void setSceneProperties(CoreRendererSceneProperties sceneProperties) {
        // A null argument is sent as handle 0.
        nativeSetSceneProperties(getHandle(), sceneProperties != null ? sceneProperties.getHandle() : 0);
    }

    /**
     * The ArcGIS Arcade expression that contains the logic to compute the rotation angle around the point the CoreSymbol will be placed on the map.
     */
    public String getRotationExpression() {
        byte[] retVal = nativeGetRotationExpression(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    public void setRotationExpression(String rotationExpression) {
        // The getter decodes UTF-8 bytes, but this setter passes the Java String straight to
        // native.
        nativeSetRotationExpression(getHandle(), rotationExpression);
    }

    /**
     * The rotation type of the symbol.
     */
    public CoreRotationType getRotationType() {
        int retVal = nativeGetRotationType(getHandle());
        return CoreRotationType.fromValue(retVal);
    }

    public void setRotationType(CoreRotationType rotationType) {
        // rotationType must not be null; getValue() on null throws NullPointerException before the
        // native call.
        nativeSetRotationType(getHandle(), rotationType.getValue());
    }

    /**
     * Creates a Java wrapper of the matching renderer subclass around a native handle.
        */
    public static CoreRenderer createFromHandle(long handle) {
        CoreRenderer managed = null;

        // Handle 0 returns null without querying the native type.
        if(handle != 0) {
            // The native object's type picks the wrapper class; for example, code 5 maps to
            // HEATMAPRENDERER and a CoreHeatmapRenderer.
            CoreRendererType derivedType = CoreRendererType.fromValue(nativeGetObjectType(handle));
            switch(derivedType) {
                case CLASSBREAKSRENDERER: managed = CoreClassBreaksRenderer.createCoreClassBreaksRendererFromHandle(handle); break;
                case DICTIONARYRENDERER: managed = CoreDictionaryRenderer.createCoreDictionaryRendererFromHandle(handle); break;
                case HEATMAPRENDERER: managed = CoreHeatmapRenderer.createCoreHeatmapRendererFromHandle(handle); break;
                case SIMPLERENDERER: managed = CoreSimpleRenderer.createCoreSimpleRendererFromHandle(handle); break;
                case UNIQUEVALUERENDERER: managed = CoreUniqueValueRenderer.createCoreUniqueValueRendererFromHandle(handle); break;
                case UNSUPPORTEDRENDERER: managed = CoreUnsupportedRenderer.createCoreUnsupportedRendererFromHandle(handle); break;
                // UNKNOWN (-1) reaches this branch and throws. An unlisted code has already thrown
                // inside fromValue.
                default: throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + derivedType.toString());
            }
            }

        return managed;
    }

    /**
     * Creates a Java wrapper around a native handle.
        */
    public static CoreRenderer createCoreRendererFromHandle(long handle) {
        CoreRenderer managed = null;

        if(handle != 0) {
            // Wraps the handle as a plain CoreRenderer whatever its native type; createFromHandle
            // gives the matching subclass.
            managed = new CoreRenderer();
            // The implicit constructor leaves mHandle at 0, so this never fires; the wrapper then
            // owns the handle.
            if (managed.mHandle != 0) nativeDestroy(managed.mHandle);
            managed.mHandle = handle;
            }

        return managed;
    }
}
