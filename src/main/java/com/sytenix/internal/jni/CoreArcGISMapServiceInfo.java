/*
 * Wraps a native map service info object held through a long handle, exposing its read-only
 * properties through getters that each pass the handle to a native call and convert the result:
 * byte arrays are decoded as UTF-8 strings, ints are mapped to enums, and returned handles are
 * wrapped by the factory methods of other wrapper classes. Instances come from
 * createCoreArcGISMapServiceInfoFromHandle or fromJSON, which both end in the same handle
 * adoption. Release goes through dispose, close or the finalizer, and all three funnel into
 * disposeInner so the native object is destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceInfo implements Closeable, CoreJSONSerializable {
    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Native pointer owned by this wrapper; 0 means no native object, either never set or already
     * released by disposeInner.
     */
    protected long mHandle;

    /**
     * Returns null for a 0 handle; otherwise the new wrapper adopts the handle and becomes
     * responsible for destroying it on dispose, close or finalization.
     */
    public static CoreArcGISMapServiceInfo createCoreArcGISMapServiceInfoFromHandle(long handle) {
        CoreArcGISMapServiceInfo result = null;
        if (handle != 0) {
            result = new CoreArcGISMapServiceInfo();
            // Frees any handle the constructor may have allocated before it is overwritten, so the
            // adopted handle never leaks a second native object.
            if (result.mHandle != 0) {
                CoreArcGISMapServiceInfo.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    /**
     * Shared by dispose, close and the finalizer so that calling several of them, or calling them
     * from different threads, destroys the native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // Only the first caller flips the flag from false to true and does the release; every
        // later call is a no-op.
        if(mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                CoreArcGISMapServiceInfo.nativeDestroy(getHandle());
            }
            // Cleared so getHandle reports 0 after release; getters called after this pass 0 to
            // their native calls.
            mHandle = 0;
        }
    }

    /**
     * Releases the native object.
     */
    public void dispose() {
		disposeInner();
    }

    /**
     * Closes this object by disposing it.
     */
    @Override
    public void close() {
        // Lets try-with-resources release the native object through the same single-release path
        // as dispose.
        dispose();
    }

    // Finalizer that makes sure the object is disposed
    @Override
    public void finalize() throws Throwable {
		// Any exception from the release is printed to standard error instead of propagating, and
		// super.finalize still runs in the finally block.
		try {
        	disposeInner();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreArcGISMapServiceInfo.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
    }

    public String getAttribution() {
        // A null array from native code is returned as null rather than an empty string; the other
        // string getters in this class follow the same rule.
        byte[] ret = nativeGetAttribution(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public CoreMapServiceCapabilities getCapabilities() {
        return CoreMapServiceCapabilities.createCoreMapServiceCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
    }

    public String getCurrentVersion() {
        byte[] ret = nativeGetCurrentVersion(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public String getDescription() {
        byte[] ret = nativeGetDescription(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public CoreServiceDocumentInfo getDocumentInfo() {
        return CoreServiceDocumentInfo.createCoreServiceDocumentInfoFromHandle(nativeGetDocumentInfo(getHandle()));
    }

    /**
     * Like the other primitive getters, this returns the native value unchanged with no conversion
     * on the Java side.
     */
    public boolean getExportTileCacheCompactV2Allowed() {
        return nativeGetExportTileCacheCompactV2Allowed(getHandle());
    }

    public boolean getExportTilesAllowed() {
        return nativeGetExportTilesAllowed(getHandle());
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreEnvelope getInitialExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetInitialExtent(getHandle()));
    }

    public CoreArray getLayerInfos() {
        return CoreArray.createFromHandle(nativeGetLayerInfos(getHandle()));
    }

    public String getMapName() {
        byte[] ret = nativeGetMapName(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public int getMaxExportTilesCount() {
        return nativeGetMaxExportTilesCount(getHandle());
    }

    public int getMaxImageHeight() {
        return nativeGetMaxImageHeight(getHandle());
    }

    public int getMaxImageWidth() {
        return nativeGetMaxImageWidth(getHandle());
    }

    public int getMaxRecordCount() {
        return nativeGetMaxRecordCount(getHandle());
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public String getServiceDescription() {
        byte[] ret = nativeGetServiceDescription(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public CoreServiceType getServiceSourceType() {
        // The native int is turned into the enum constant by CoreServiceType.fromValue.
        return CoreServiceType.fromValue(nativeGetServiceSourceType(getHandle()));
    }

    public boolean getSingleFusedMapCache() {
        return nativeGetSingleFusedMapCache(getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreArray getSupportedImageFormatTypes() {
        return CoreArray.createFromHandle(nativeGetSupportedImageFormatTypes(getHandle()));
    }

    public boolean getSupportsDynamicLayers() {
        return nativeGetSupportsDynamicLayers(getHandle());
    }

    public CoreArray getTableInfos() {
        return CoreArray.createFromHandle(nativeGetTableInfos(getHandle()));
    }

    public CoreTileInfo getTileInfo() {
        return CoreTileInfo.createCoreTileInfoFromHandle(nativeGetTileInfo(getHandle()));
    }

    public CoreArray getTileServers() {
        return CoreArray.createFromHandle(nativeGetTileServers(getHandle()));
    }

    public CoreServiceTimeInfo getTimeInfo() {
        return CoreServiceTimeInfo.createCoreServiceTimeInfoFromHandle(nativeGetTimeInfo(getHandle()));
    }

    public String getURL() {
        byte[] ret = nativeGetURL(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public CoreUnit getUnit() {
        return CoreUnit.createFromHandle(nativeGetUnit(getHandle()));
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public String toJSON() {
        byte[] ret = nativeToJSON(getHandle());
        return ret != null ? new String(ret, StandardCharsets.UTF_8) : null;
    }

    public static CoreArcGISMapServiceInfo fromJSON(String inJson)
    {
        return createCoreArcGISMapServiceInfoFromHandle(nativeFromJSON(inJson));
    }


    /**
     * Unlike the other native methods this one is public; in this class it is called by
     * disposeInner and by the factory when it discards a constructor-allocated handle.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeGetAttribution(long handle);
    private static native long nativeGetCapabilities(long handle);
    private static native byte[] nativeGetCurrentVersion(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native long nativeGetDocumentInfo(long handle);
    private static native boolean nativeGetExportTileCacheCompactV2Allowed(long handle);
    private static native boolean nativeGetExportTilesAllowed(long handle);
    private static native long nativeGetFullExtent(long handle);
    private static native long nativeGetInitialExtent(long handle);
    private static native long nativeGetLayerInfos(long handle);
    private static native byte[] nativeGetMapName(long handle);
    private static native int nativeGetMaxExportTilesCount(long handle);
    private static native int nativeGetMaxImageHeight(long handle);
    private static native int nativeGetMaxImageWidth(long handle);
    private static native int nativeGetMaxRecordCount(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    private static native byte[] nativeGetServiceDescription(long handle);
    private static native int nativeGetServiceSourceType(long handle);
    private static native boolean nativeGetSingleFusedMapCache(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetSupportedImageFormatTypes(long handle);
    private static native boolean nativeGetSupportsDynamicLayers(long handle);
    private static native long nativeGetTableInfos(long handle);
    private static native long nativeGetTileInfo(long handle);
    private static native long nativeGetTileServers(long handle);
    private static native long nativeGetTimeInfo(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeGetUnit(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native byte[] nativeToJSON(long handle);
}
