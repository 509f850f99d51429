package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal: Options and parameters for generating an offline map
 */
public class CoreGenerateOfflineMapParameters implements Closeable {
    static {
        // Runs once, on class initialization, before any constructor or native call of this class.
        ArcGISEnvironment.initialize();
    }

    // this is a pointer to the underlying C++ object
    protected long mHandle;

    // this is used to prevent double-disposes
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreGenerateOfflineMapParameters(CoreGeometry areaOfInterest, double min, double max) {
        // A null areaOfInterest is passed as handle 0. min and max are passed in that order and
        // become the minimum and maximum scale.
        mHandle = nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(areaOfInterest != null ? areaOfInterest.getHandle() : 0L, min, max);
    }

    public CoreGenerateOfflineMapParameters() {
        // Allocates a native object that this instance owns until it is disposed.
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(long areaOfInterestHandle, double min, double max);

    /**
     * Accepts a pointer to native memory, and retrieves an object from it. It is fine to pass a null pointer.
     */
    public static CoreGenerateOfflineMapParameters createCoreGenerateOfflineMapParametersFromHandle(long handle) {
        // Takes ownership of handle; a zero handle yields null.
        CoreGenerateOfflineMapParameters returnValue = null;
        if (handle != 0L) {
            // The no-arg constructor calls nativeCreate, so the object it made is destroyed before
            // handle is adopted; otherwise that first object would leak.
            returnValue = new CoreGenerateOfflineMapParameters();
            if (returnValue.mHandle != 0L) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }
        return returnValue;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Disposing of an object frees its resources.  The object should not be used after disposing of it.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Cleans up and disposes of the CoreGenerateOfflineMapParameters. This should only be called once. Called when dispose() is called.
     */
    private void disposeInner() {
        // compareAndSet lets only the first caller among close, dispose and finalize destroy the
        // handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // After disposal every accessor passes handle 0 to native code instead of a freed
            // pointer.
            mHandle = 0L;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // Only Exception is caught and logged, so an Error still propagates; super.finalize always
        // runs.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameters.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * The geometry defining the area of interest to be taken offline.
     */
    public CoreGeometry getAreaOfInterest() {
        return CoreGeometry.createFromHandle(
                nativeGetAreaOfInterest(getHandle()));
    }

    private static native long nativeGetAreaOfInterest(long handle);

    /**
     * Specifies how attachments should be synced.
     */
    public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
        // Throws UnsupportedOperationException when native code returns an int with no matching
        // constant. The same holds for every enum getter in this class.
        return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
    }

    private static native int nativeGetAttachmentSyncDirection(long handle);

    /**
     * Controls whether the export task should continue if errors are encountered during export.
     */
    public boolean getContinueOnErrors() {
        return nativeGetContinueOnErrors(getHandle());
    }

    private static native boolean nativeGetContinueOnErrors(long handle);

    /**
     * Specifies whether to include only child rows related to the input features.
     */
    public CoreDestinationTableRowFilter getDestinationTableRowFilter() {
        return CoreDestinationTableRowFilter.fromValue(nativeGetDestinationTableRowFilter(getHandle()));
    }

    private static native int nativeGetDestinationTableRowFilter(long handle);

    /**
     * option for downloading esri vector tiles
     */
    public CoreEsriVectorTilesDownloadOption getEsriVectorTilesDownloadOption() {
        return CoreEsriVectorTilesDownloadOption.fromValue(nativeGetEsriVectorTilesDownloadOption(getHandle()));
    }

    private static native int nativeGetEsriVectorTilesDownloadOption(long handle);

    /**
     * Whether or not to include basemaps in the offline map.
     */
    public boolean getIncludeBasemap() {
        return nativeGetIncludeBasemap(getHandle());
    }

    private static native boolean nativeGetIncludeBasemap(long handle);

    /**
     * Whether or not to use definition expression filter.
     */
    public boolean getIsDefinitionExpressionFilterEnabled() {
        return nativeGetIsDefinitionExpressionFilterEnabled(getHandle());
    }

    private static native boolean nativeGetIsDefinitionExpressionFilterEnabled(long handle);

    /**
     * Parameters to describe the offline item details.
     */
    public CoreOfflineMapItemInfo getItemInfo() {
        return CoreOfflineMapItemInfo.createCoreOfflineMapItemInfoFromHandle(
                nativeGetItemInfo(getHandle()));
    }

    private static native long nativeGetItemInfo(long handle);

    /**
     * The maximum scale defining an area of interest.
     */
    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    private static native double nativeGetMaxScale(long handle);

    /**
     * The minimum scale defining an area of interest.
     */
    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    private static native double nativeGetMinScale(long handle);

    /**
     * Options for applying default download parameters to online-only services.
     */
    public CoreOnlineOnlyServicesOption getOnlineOnlyServicesOption() {
        return CoreOnlineOnlyServicesOption.fromValue(nativeGetOnlineOnlyServicesOption(getHandle()));
    }

    private static native int nativeGetOnlineOnlyServicesOption(long handle);

    /**
     * The relative directory of the basemaps offline cache used when setting the referenced basemap name.
     */
    public String getReferenceBasemapDirectory() {
        byte[] byteArrayResult = nativeGetReferenceBasemapDirectory(getHandle());
        // A null byte array stays null; otherwise the bytes are decoded as UTF-8.
        return byteArrayResult != null ? new String(byteArrayResult, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetReferenceBasemapDirectory(long handle);

    /**
     * A filename of the basemaps offline cache used when setting the referenced basemap name.
     */
    public String getReferenceBasemapFilename() {
        byte[] byteArrayResult = nativeGetReferenceBasemapFilename(getHandle());
        // Decoded as UTF-8; a null result is returned as null.
        return byteArrayResult != null ? new String(byteArrayResult, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetReferenceBasemapFilename(long handle);

    /**
     * Whether to include layer attachments in the geodatabase
     */
    public CoreReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
        return CoreReturnLayerAttachmentOption.fromValue(nativeGetReturnLayerAttachmentOption(getHandle()));
    }

    private static native int nativeGetReturnLayerAttachmentOption(long handle);

    /**
     * Ensures that information will be returned only for editable layers.
     */
    public boolean getReturnSchemaOnlyForEditableLayers() {
        return nativeGetReturnSchemaOnlyForEditableLayers(getHandle());
    }

    private static native boolean nativeGetReturnSchemaOnlyForEditableLayers(long handle);

    /**
     * Option which specifies how geodatabase replicas should be updated.
     */
    public CoreGenerateOfflineMapUpdateMode getUpdateMode() {
        return CoreGenerateOfflineMapUpdateMode.fromValue(nativeGetUpdateMode(getHandle()));
    }

    private static native int nativeGetUpdateMode(long handle);

    /**
     * The geometry defining the area of interest to be taken offline.
     */
    public void setAreaOfInterest(CoreGeometry areaOfInterest) {
        // A null geometry is passed as handle 0.
        nativeSetAreaOfInterest(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0L);
    }

    private static native void nativeSetAreaOfInterest(long handle, long areaOfInterestHandle);

    /**
     * Specifies how attachments should be synced.
     */
    public void setAttachmentSyncDirection(CoreAttachmentSyncDirection attachmentSyncDirection) {
        // A null argument throws NullPointerException before the native call. The same holds for
        // every enum setter in this class.
        nativeSetAttachmentSyncDirection(getHandle(), attachmentSyncDirection.getValue());
    }

    private static native void nativeSetAttachmentSyncDirection(long handle, int attachmentSyncDirection);

    /**
     * Controls whether the export task should continue if errors are encountered during export.
     */
    public void setContinueOnErrors(boolean continueOnErrors) {
        nativeSetContinueOnErrors(getHandle(), continueOnErrors);
    }

    private static native void nativeSetContinueOnErrors(long handle, boolean continueOnErrors);

    /**
     * Specifies whether to include only child rows related to the input features.
     */
    public void setDestinationTableRowFilter(CoreDestinationTableRowFilter destinationTableRowFilter) {
        nativeSetDestinationTableRowFilter(getHandle(), destinationTableRowFilter.getValue());
    }

    private static native void nativeSetDestinationTableRowFilter(long handle, int destinationTableRowFilter);

    /**
     * option for downloading esri vector tiles
     */
    public void setEsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption esriVectorTilesDownloadOption) {
        nativeSetEsriVectorTilesDownloadOption(getHandle(), esriVectorTilesDownloadOption.getValue());
    }

    private static native void nativeSetEsriVectorTilesDownloadOption(long handle, int esriVectorTilesDownloadOption);

    /**
     * Whether or not to include basemaps in the offline map.
     */
    public void setIncludeBasemap(boolean includeBasemap) {
        nativeSetIncludeBasemap(getHandle(), includeBasemap);
    }

    private static native void nativeSetIncludeBasemap(long handle, boolean includeBasemap);

    /**
     * Whether or not to use definition expression filter.
     */
    public void setIsDefinitionExpressionFilterEnabled(boolean definitionExpressionFilterEnabled) {
        nativeSetIsDefinitionExpressionFilterEnabled(getHandle(), definitionExpressionFilterEnabled);
    }

    private static native void nativeSetIsDefinitionExpressionFilterEnabled(long handle, boolean definitionExpressionFilterEnabled);

    /**
     * Parameters to describe the offline item details.
     */
    public void setItemInfo(CoreOfflineMapItemInfo itemInfo) {
        // A null itemInfo is passed as handle 0.
        nativeSetItemInfo(getHandle(), itemInfo != null ? itemInfo.getHandle() : 0L);
    }

    private static native void nativeSetItemInfo(long handle, long itemInfoHandle);

    /**
     * The maximum scale defining an area of interest.
     */
    public void setMaxScale(double maxScale) {
        // No check against the minimum scale happens here; the value goes to native code
        // unchanged.
        nativeSetMaxScale(getHandle(), maxScale);
    }

    private static native void nativeSetMaxScale(long handle, double maxScale);

    /**
     * The minimum scale defining an area of interest.
     */
    public void setMinScale(double minScale) {
        nativeSetMinScale(getHandle(), minScale);
    }

    private static native void nativeSetMinScale(long handle, double minScale);

    /**
     * Options for applying default download parameters to online-only services.
     */
    public void setOnlineOnlyServicesOption(CoreOnlineOnlyServicesOption onlineOnlyServicesOption) {
        nativeSetOnlineOnlyServicesOption(getHandle(), onlineOnlyServicesOption.getValue());
    }

    private static native void nativeSetOnlineOnlyServicesOption(long handle, int onlineOnlyServicesOption);

    /**
     * The relative directory of the basemaps offline cache used when setting the referenced basemap name.
     */
    public void setReferenceBasemapDirectory(String referenceBasemapDirectory) {
        // The Java String is passed directly; only the getter decodes UTF-8 bytes.
        nativeSetReferenceBasemapDirectory(getHandle(), referenceBasemapDirectory);
    }

    private static native void nativeSetReferenceBasemapDirectory(long handle, String referenceBasemapDirectory);

    /**
     * A filename of the basemaps offline cache used when setting the referenced basemap name.
     */
    public void setReferenceBasemapFilename(String referenceBasemapFilename) {
        nativeSetReferenceBasemapFilename(getHandle(), referenceBasemapFilename);
    }

    private static native void nativeSetReferenceBasemapFilename(long handle, String referenceBasemapFilename);

    /**
     * Whether to include layer attachments in the geodatabase
     */
    public void setReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption returnLayerAttachmentOption) {
        nativeSetReturnLayerAttachmentOption(getHandle(), returnLayerAttachmentOption.getValue());
    }

    private static native void nativeSetReturnLayerAttachmentOption(long handle, int returnLayerAttachmentOption);

    /**
     * Ensures that information will be returned only for editable layers.
     */
    public void setReturnSchemaOnlyForEditableLayers(boolean returnSchemaOnlyForEditableLayers) {
        nativeSetReturnSchemaOnlyForEditableLayers(getHandle(), returnSchemaOnlyForEditableLayers);
    }

    private static native void nativeSetReturnSchemaOnlyForEditableLayers(long handle, boolean returnSchemaOnlyForEditableLayers);

    /**
     * Option which specifies how geodatabase replicas should be updated.
     */
    public void setUpdateMode(CoreGenerateOfflineMapUpdateMode updateMode) {
        // A null updateMode throws NullPointerException before the native call.
        nativeSetUpdateMode(getHandle(), updateMode.getValue());
    }

    private static native void nativeSetUpdateMode(long handle, int updateMode);

}
