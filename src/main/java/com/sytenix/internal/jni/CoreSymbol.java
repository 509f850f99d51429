package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreSymbol class.
 * <p>
 * Draws a marker, outline, or fill.
 * <p>
 * Interface to native layer.
 */
public class CoreSymbol implements Closeable, CoreInstanceId, CoreJSONSerializable {
    /**
     * Here mHandle defaults to 0, so unlike CoreSurface no native object is created.
     */
    public CoreSymbol() {
        // for creating a non-null wrapper around a null native handle
    }

    static {
        ArcGISEnvironment.initialize();
    }

    // Get the CoreSymbol Java wrapper for the given native handle.
    public static CoreSymbol createCoreSymbolFromHandle(long handle) {
        CoreSymbol javaValue = null;
        // A zero handle yields null.
        if (handle != 0) {
            javaValue = new CoreSymbol();
            if (javaValue.mHandle != 0) {
                nativeDestroy(javaValue.mHandle);
            }
            // The wrapper takes ownership and destroys the handle on dispose.
            javaValue.mHandle = handle;
        }
        return javaValue;
    }

    /**
     * Creates a Symbol object from a native handle by checking the type of the native object
     * and then creating and returning the correct Java object to represent it.
     * Java will take ownership of the native object.
     */
    public static CoreSymbol createFromHandle(long handle) {
        // Picks the concrete wrapper class from the native object's type, so callers get the most
        // specific subclass. A zero handle returns null without querying native code.
        CoreSymbol item = null;
        if (handle != 0) {
            CoreSymbolType type = CoreSymbolType.fromValue(nativeGetObjectType(handle));
            switch (type) {
            case COMPOSITESYMBOL:
                item = CoreCompositeSymbol.createCoreCompositeSymbolFromHandle(handle);
                break;
            case DISTANCECOMPOSITESCENESYMBOL:
                item = CoreDistanceCompositeSceneSymbol
                               .createCoreDistanceCompositeSceneSymbolFromHandle(handle);
                break;
            case MODELSCENESYMBOL:
                item = CoreModelSceneSymbol.createCoreModelSceneSymbolFromHandle(handle);
                break;
            case MULTILAYERPOINTSYMBOL:
                item = CoreMultilayerPointSymbol.createCoreMultilayerPointSymbolFromHandle(handle);
                break;
            case MULTILAYERPOLYGONSYMBOL:
                item = CoreMultilayerPolygonSymbol.createCoreMultilayerPolygonSymbolFromHandle(
                        handle);
                break;
            case MULTILAYERPOLYLINESYMBOL:
                item = CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(
                        handle);
                break;
            case PICTUREFILLSYMBOL:
                item = CorePictureFillSymbol.createCorePictureFillSymbolFromHandle(handle);
                break;
            case PICTUREMARKERSYMBOL:
                item = CorePictureMarkerSymbol.createCorePictureMarkerSymbolFromHandle(handle);
                break;
            case SIMPLEFILLSYMBOL:
                item = CoreSimpleFillSymbol.createCoreSimpleFillSymbolFromHandle(handle);
                break;
            case SIMPLELINESYMBOL:
                item = CoreSimpleLineSymbol.createCoreSimpleLineSymbolFromHandle(handle);
                break;
            case SIMPLEMARKERSCENESYMBOL:
                item = CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(
                        handle);
                break;
            case SIMPLEMARKERSYMBOL:
                item = CoreSimpleMarkerSymbol.createCoreSimpleMarkerSymbolFromHandle(handle);
                break;
            case TEXTSYMBOL:
                item = CoreTextSymbol.createCoreTextSymbolFromHandle(handle);
                break;
            case UNSUPPORTEDSYMBOL:
                item = CoreUnsupportedSymbol.createCoreUnsupportedSymbolFromHandle(handle);
                break;
            // Reached for a CoreSymbolType constant that has no case above. The handle is then not
            // wrapped, and so not owned by any Java object.
            default:
                throw new UnsupportedOperationException(
                        "Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return item;
    }

    private void disposeInner() {
        // Only the first of dispose, close or finalize proceeds. Later calls return at once.
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        if (getHandle() != 0) {
            // Destroy the objects we created.
            nativeDestroy(getHandle());
        }
        // Later native calls receive 0 rather than a freed pointer.
        this.mHandle = 0;
    }

    // Deserialize the symbol from a JSON string.
    public static CoreSymbol fromJSON(String json) {
        // Goes through createFromHandle, so the result is the concrete subclass for the parsed
        // type, or null if native code returns 0.
        return CoreSymbol.createFromHandle(nativeFromJSON(json));
    }

    private static native long nativeClone(long javaHandle);

    // Create a swatch image for this symbol.
    private static native long nativeCreateSwatchAsync(long javaHandle, long backgroundColor,
            float screenDPI);

    // Create a swatch image for this symbol with the given size and geometry.
    private static native long nativeCreateSwatchWithGeometryAsync(long javaHandle, float imageWidth,
            float imageHeight, float screenDPI, long backgroundColor, long geometry);

    // Create a swatch image for this symbol with the given size.
    private static native long nativeCreateSwatchWithImageSizeAsync(long javaHandle,
            float imageWidth, float imageHeight, float screenDPI, long backgroundColor);

    // Clean up native handles for an instance of CoreSymbol.
    public static native void nativeDestroy(long javaHandle);

    // Tests whether this symbol is equal to the specified symbol.
    private static native boolean nativeEquals(long javaHandle, long other);

    // Deserialize the symbol from a JSON string.
    private static native long nativeFromJSON(String json);

    // Hash of the symbol.
    private static native long nativeGetHash(long javaHandle);

    // An arbitrary instance id.
    private static native long nativeGetInstanceId(long javaHandle);

    // Get the type of this symbol.
    private static native int nativeGetObjectType(long javaHandle);

    // JSON content that was read but is not known.
    private static native long nativeGetUnknownJSON(long javaHandle);

    // JSON content that was read but is not supported.
    private static native long nativeGetUnsupportedJSON(long javaHandle);

    // Serialize the symbol to a JSON string.
    private static native byte[] nativeToJSON(long javaHandle);

    // Make a copy of this instance.
    @Override
    public CoreSymbol clone() {
        // The copy is a new native object owned by the returned wrapper, typed to its concrete
        // subclass.
        return CoreSymbol.createFromHandle(nativeClone(getHandle()));
    }

    @Override
    public void close() {
        dispose();
    }

    // Create a swatch image for this symbol.
    public CoreTask createSwatchAsync(CoreColor backgroundColor, float screenDPI) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateSwatchAsync(
                getHandle(), backgroundColor != null ? backgroundColor.getHandle() : 0,
                screenDPI));
    }

    // Create a swatch image for this symbol with the given size and geometry.
    public CoreTask createSwatchWithGeometryAsync(float imageWidth, float imageHeight,
            float screenDPI, CoreColor backgroundColor, CoreGeometry geometry) {
        return CoreTask.createCoreTaskFromHandle(
                nativeCreateSwatchWithGeometryAsync(getHandle(), imageWidth, imageHeight, screenDPI,
                        backgroundColor != null ? backgroundColor.getHandle() : 0,
                        geometry != null ? geometry.getHandle() : 0));
    }

    // Create a swatch image for this symbol with the given size.
    public CoreTask createSwatchWithImageSizeAsync(float imageWidth, float imageHeight,
            float screenDPI, CoreColor backgroundColor) {
        return CoreTask.createCoreTaskFromHandle(
                nativeCreateSwatchWithImageSizeAsync(getHandle(), imageWidth, imageHeight,
                        screenDPI, backgroundColor != null ? backgroundColor.getHandle() : 0));
    }

    /**
     * Removes the native object from memory. Attempting to use methods on this
     * object or any other object related to it will fail.
     */
    public void dispose() {
        disposeInner();
    }

    // Tests whether this symbol is equal to the specified symbol.
    public boolean equals(CoreSymbol other) {
        // This overloads rather than overrides Object.equals. Hash-based collections and
        // equals(Object) do not use it. A null other is sent as handle 0.
        return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
    }

    /**
     * Fallback cleanup for undisposed wrappers. Exceptions are logged, not rethrown.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println(
                    "Error - exception thrown in finalizer of CoreSymbol.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // The pointer to the internal native representation.
    public long getHandle() {
        return mHandle;
    }

    // Hash of the symbol.
    public long getHash() {
        return nativeGetHash(getHandle());
    }

    // An arbitrary instance id.
    @Override
    public Long getInstanceId() {
        // The id is fetched once and cached in a volatile field. Two threads may both call native
        // code before either stores the value. After dispose the cached id is still returned.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    // Get the type of this symbol.
    public CoreSymbolType getObjectType() {
        return CoreSymbolType.fromValue(nativeGetObjectType(getHandle()));
    }

    // JSON content that was read but is not known.
    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    // JSON content that was read but is not supported.
    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    // Serialize the symbol to a JSON string.
    @Override
    public String toJSON() {
        byte[] nativeValue = nativeToJSON(getHandle());
        // Native JSON arrives as UTF-8 bytes. A null array stays null.
        return nativeValue != null ? new String(nativeValue, StandardCharsets.UTF_8) : null;
    }

    // Java handle.
    protected long mHandle;

    // Atomic flag indicating if the object has been disposed.
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // Arbitrary instance id.
    private volatile Long mInstanceId;
}
