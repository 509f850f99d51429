/*
 * Wraps a native feature table held as a long handle: each operation passes mHandle, plus the
 * handles of any argument wrappers, to a static native method and wraps the returned handle as a
 * task, feature, layer or other object. createFromHandle reads the native object type and
 * dispatches to the factory of the matching wrapper class, so callers get the most specific type.
 * Three callbacks are registered by handing this object to native code; onDoneLoading,
 * onLoadStatusChanged and onRequestRequired forward events to listeners that are held only through
 * weak references. The native handle of each registration is kept, so it can be destroyed before
 * re-registering or on disposal, which runs at most once and releases the callbacks before the
 * table handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTable
        implements Closeable, CoreInstanceId, CoreLoadable, CorePopupSource
{
    /**
     * Native pointer owned by this wrapper; 0 means there is no table or it has already been
     * released.
     */
    protected long mHandle;
    /**
     * This field and the two pairs below hold, for each callback kind, the native registration
     * handle (0 when none is registered) and a weak reference to the listener, so the table never
     * keeps a listener alive; once a listener is collected, its events are dropped.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    /**
     * Filled lazily by getInstanceId; volatile, so a value written by one thread is visible to
     * others.
     */
    private volatile Long mInstanceId;
    /**
     * Guards disposeInner so that its body runs only once.
     */
    private final AtomicBoolean mDisposed;

    public static native void nativeDestroy(long paramLong);

    private static native long nativeAddFeature(long paramLong1, long paramLong2);

    private static native long nativeAddFeatures(long paramLong1, long paramLong2);

    private static native boolean nativeCanAdd(long paramLong);

    private static native boolean nativeCanDelete(long paramLong1, long paramLong2);

    private static native boolean nativeCanEditGeometry(long paramLong);

    private static native boolean nativeCanUpdate(long paramLong1, long paramLong2);

    private static native void nativeCancelLoad(long paramLong);

    private static native long nativeCreateFeature(long paramLong);

    private static native long nativeCreateFeatureWithAttributes(long paramLong1, long paramLong2, long paramLong3);

    private static native long nativeDeleteFeature(long paramLong1, long paramLong2);

    private static native long nativeDeleteFeatures(long paramLong1, long paramLong2);

    private static native void nativeDestroyFeatureTableDoneLoadingCallback(long paramLong1, long paramLong2);

    private static native void nativeDestroyFeatureTableLoadStatusChangedCallback(long paramLong1, long paramLong2);

    private static native void nativeDestroyFeatureTableRequestRequiredCallback(long paramLong1, long paramLong2);

    private static native byte[] nativeGetDisplayName(long paramLong);

    private static native long nativeGetExtent(long paramLong);

    private static native long nativeGetFeatureLayer(long paramLong);

    private static native long nativeGetField(long paramLong, String paramString);

    private static native long nativeGetFields(long paramLong);

    private static native int nativeGetGeometryType(long paramLong);

    private static native boolean nativeGetHasGeometry(long paramLong);

    private static native boolean nativeGetHasM(long paramLong);

    private static native boolean nativeGetHasZ(long paramLong);

    private static native long nativeGetInstanceId(long paramLong);

    private static native boolean nativeGetIsEditable(long paramLong);

    private static native boolean nativeGetIsPopupEnabled(long paramLong);

    private static native long nativeGetLayer(long paramLong);

    private static native long nativeGetLoadError(long paramLong);

    private static native int nativeGetLoadStatus(long paramLong);

    private static native long nativeGetNumberOfFeatures(long paramLong);

    private static native int nativeGetObjectType(long paramLong);

    private static native long nativeGetPopupDefinition(long paramLong);

    private static native long nativeGetSpatialReference(long paramLong);

    private static native byte[] nativeGetTableName(long paramLong);

    private static native void nativeLoad(long paramLong);

    private static native long nativeQueryExtent(long paramLong1, long paramLong2);

    private static native long nativeQueryFeatureCount(long paramLong1, long paramLong2);

    private static native long nativeQueryFeatures(long paramLong1, long paramLong2);

    private static native long nativeQueryStatistics(long paramLong1, long paramLong2);

    private static native void nativeRetryLoad(long paramLong);

    private static native void nativeSetDisplayName(long paramLong, String paramString);

    private static native long nativeSetDoneLoadingCallback(long paramLong, Object paramObject);

    private static native void nativeSetIsPopupEnabled(long paramLong, boolean paramBoolean);

    private static native long nativeSetLoadStatusChangedCallback(long paramLong, Object paramObject);

    private static native void nativeSetPopupDefinition(long paramLong1, long paramLong2);

    private static native long nativeSetRequestRequiredCallback(long paramLong, Object paramObject);

    private static native long nativeUpdateFeature(long paramLong1, long paramLong2);

    private static native long nativeUpdateFeatures(long paramLong1, long paramLong2);

    /**
     * Returns null for a 0 handle; otherwise the native object type picks the wrapper. For
     * example, a handle whose type is SERVICEFEATURETABLE yields the CoreServiceFeatureTable
     * factory's result, a plain FEATURETABLE yields a base CoreFeatureTable, and any constant not
     * listed throws UnsupportedOperationException.
     */
    public static CoreFeatureTable createFromHandle(long nativeHandle)
    {
        CoreFeatureTable ret = null;

        if (nativeHandle != 0L)
        {
            CoreFeatureTableType type = CoreFeatureTableType.fromValue(nativeGetObjectType(nativeHandle));
            switch (type)
            {
                case OGCFEATURECOLLECTIONTABLE:
                    ret = CoreOGCFeatureCollectionTable.createCoreOGCFeatureCollectionTableFromHandle(nativeHandle);
                    break;
                case FEATURETABLE:
                    ret = CoreFeatureTable.createCoreFeatureTableFromHandle(nativeHandle);
                    break;
                case SERVICEFEATURETABLE:
                    ret = CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(nativeHandle);
                    break;
                case SHAPEFILEFEATURETABLE:
                    ret = CoreShapefileFeatureTable.createCoreShapefileFeatureTableFromHandle(nativeHandle);
                    break;
                case GEODATABASEFEATURETABLE:
                    ret = CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeHandle);
                    break;
                case WFSFEATURETABLE:
                    ret = CoreWFSFeatureTable.createCoreWFSFeatureTableFromHandle(nativeHandle);
                    break;
                case GEOPACKAGEFEATURETABLE:
                    ret = CoreGeoPackageFeatureTable.createCoreGeoPackageFeatureTableFromHandle(nativeHandle);
                    break;
                case FEATURECOLLECTIONTABLE:
                    ret = CoreFeatureCollectionTable.createCoreFeatureCollectionTableFromHandle(nativeHandle);
                    break;
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }

        return ret;
    }

    public void dispose()
    {
        disposeInner();
    }

    private void disposeInner()
    {
        // compareAndSet lets only the first call through, so repeated close or dispose calls and
        // the finalizer never destroy the handle twice.
        if (mDisposed.compareAndSet(false, true))
        {
            // Must come before the handle is cleared: each callback destroy call passes mHandle
            // alongside the registration handle, and after this block mHandle is 0.
            disposeCallbacks();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    private void disposeCallbacks()
    {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    @Override
    public void finalize()
            throws Throwable
    {
        try
        {
            // On the finalizer path, exceptions are printed instead of propagated, and
            // super.finalize runs in every case.
            disposeInner();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureTable.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    static
    {
        // Runs the environment setup when the class is first initialized, which happens before any
        // static native method here can be invoked.
        ArcGISEnvironment.initialize();
    }

    public CoreFeatureTable() {
        super();

        mDisposed = new AtomicBoolean(false);
    }

    /**
     * Plain factory with no type dispatch: returns null for 0, else a base-class wrapper that
     * takes ownership of nativeHandle; createFromHandle uses it for the FEATURETABLE case.
     */
    public static CoreFeatureTable createCoreFeatureTableFromHandle(long nativeHandle) {
        CoreFeatureTable ret = null;
        if(nativeHandle != 0) {
            ret = new CoreFeatureTable();

            if (ret.mHandle != 0) {
                nativeDestroy(ret.mHandle);
            }

            ret.mHandle = nativeHandle;
        }

        return ret;
    }

    public CoreTask addFeature(CoreFeature feature) {
        // A null wrapper argument is sent as handle 0, as with every wrapper argument in this
        // class. The result is the task wrapper built from the returned native handle, not the
        // edit outcome itself.
        return CoreTask.createCoreTaskFromHandle(nativeAddFeature(this.getHandle(), feature != null ? feature.getHandle() : 0L));
    }

    public CoreTask addFeatures(CoreVector  features) {
        return CoreTask.createCoreTaskFromHandle(nativeAddFeatures(this.getHandle(), features != null ? features.getHandle() : 0L));
    }

    public boolean canAdd() {
        return nativeCanAdd(this.getHandle());
    }

    public boolean canDelete(CoreFeature feature) {
        return nativeCanDelete(this.getHandle(), feature != null ? feature.getHandle() : 0L);
    }

    public boolean canEditGeometry() {
        return nativeCanEditGeometry(this.getHandle());
    }

    public boolean canUpdate(CoreFeature feature) {
        return nativeCanUpdate(this.getHandle(), feature != null ? feature.getHandle() : 0L);
    }

    /**
     * load, cancelLoad and retryLoad return nothing, so the resulting state has to be read back
     * through getLoadStatus, getLoadError or the registered callbacks.
     */
    public void cancelLoad() {
        nativeCancelLoad(this.getHandle());
    }

    /**
     * Same as dispose, so try-with-resources releases both the table handle and its callback
     * registrations.
     */
    public void close() {
        this.dispose();
    }

    public CoreFeature createFeature() {
        return CoreFeature.createFromHandle(nativeCreateFeature(this.getHandle()));
    }

    /**
     * Either argument may be null and is then passed as 0, so a feature can be requested without
     * attributes or without geometry.
     */
    public CoreFeature createFeatureWithAttributes(CoreDictionary attributes, CoreGeometry geometry) {
        return CoreFeature.createFromHandle(nativeCreateFeatureWithAttributes(
                this.getHandle(),
                (attributes != null) ? attributes.getHandle() : 0L,
                (geometry != null) ? geometry.getHandle() : 0L));
    }

    public CoreTask deleteFeature(CoreFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteFeature(this.getHandle(), feature != null ? feature.getHandle() : 0L));
    }

    public CoreTask deleteFeatures(CoreVector  features) {
        return CoreTask.createCoreTaskFromHandle(nativeDeleteFeatures(this.getHandle(), features != null ? features.getHandle() : 0L));
    }

    /**
     * Native strings arrive as UTF-8 bytes; a null array becomes a null String, not an empty one.
     * getTableName decodes the same way.
     */
    public String getDisplayName() {
        byte[] ret = nativeGetDisplayName(this.getHandle());
        return ret != null?new String(ret, StandardCharsets.UTF_8):null;
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(this.getHandle()));
    }

    public CoreFeatureLayer getFeatureLayer() {
        // The general layer factory chooses the wrapper class; a null result passes through the
        // cast, but a wrapper that is not a CoreFeatureLayer throws ClassCastException here.
        return (CoreFeatureLayer) CoreLayer.createFromHandle(nativeGetFeatureLayer(this.getHandle()));
    }

    public CoreField getField(String  fieldName) {
        return CoreField.createCoreFieldFromHandle(nativeGetField(this.getHandle(), fieldName));
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(this.getHandle()));
    }

    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }

    public boolean getHasGeometry() {
        return nativeGetHasGeometry(this.getHandle());
    }

    public boolean getHasM() {
        return nativeGetHasM(this.getHandle());
    }

    public boolean getHasZ() {
        return nativeGetHasZ(this.getHandle());
    }

    /**
     * Queries native code once and caches the boxed id, so later calls return the cached value
     * even after dispose. Two threads racing past the null check may both query native code, and
     * the last write wins.
     */
    public Long getInstanceId() {
        if(mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(this.getHandle()));
        }

        return mInstanceId;
    }

    public boolean getIsEditable() {
        return nativeGetIsEditable(this.getHandle());
    }

    public boolean getIsPopupEnabled() {
        return nativeGetIsPopupEnabled(this.getHandle());
    }

    public CoreLayer getLayer() {
        return CoreLayer.createFromHandle(nativeGetLayer(this.getHandle()));
    }

    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(this.getHandle()));
    }

    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(this.getHandle()));
    }

    public long getNumberOfFeatures() {
        return nativeGetNumberOfFeatures(this.getHandle());
    }

    public CoreFeatureTableType getObjectType() {
        return CoreFeatureTableType.fromValue(nativeGetObjectType(this.getHandle()));
    }

    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(this.getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(this.getHandle()));
    }

    public String getTableName() {
        byte[] ret = nativeGetTableName(this.getHandle());
        return ret != null?new String(ret, StandardCharsets.UTF_8):null;
    }

    public void load() {
        nativeLoad(this.getHandle());
    }

    /**
     * The error handle is wrapped before the listener lookup. When no live listener exists, the
     * wrapper is disposed here so the native error is still released; otherwise it is handed to
     * the listener and not disposed by this method.
     */
    public void onDoneLoading(long errorHandle) {
        CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
        // get() returns null once the listener has been garbage-collected, which is treated the
        // same as having no listener.
        CoreDoneLoadingCallbackListener listener = this.mDoneLoadingCallbackListener != null?(CoreDoneLoadingCallbackListener)this.mDoneLoadingCallbackListener.get():null;
        if(listener != null) {
            listener.doneLoading(error);
        } else {
            if(error != null) {
                error.dispose();
            }

        }
    }

    /**
     * Only an int crosses the boundary, so nothing has to be released when no listener is present;
     * the code is converted through CoreLoadStatus.fromValue.
     */
    public void onLoadStatusChanged(int loadStatus) {
        CoreLoadStatusChangedCallbackListener listener = this.mLoadStatusChangedCallbackListener != null?(CoreLoadStatusChangedCallbackListener)this.mLoadStatusChangedCallbackListener.get():null;
        if(listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
        }

    }

    /**
     * Same ownership rule as onDoneLoading: the request wrapper is disposed here only when no live
     * listener receives it.
     */
    public void onRequestRequired(long requestHandle) {
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener listener = this.mRequestRequiredCallbackListener != null?(CoreRequestRequiredCallbackListener)this.mRequestRequiredCallbackListener.get():null;
        if(listener != null) {
            listener.requestRequired(request);
        } else {
            if(request != null) {
                request.dispose();
            }

        }
    }

    /**
     * Like the other query methods, this returns the wrapper for the native task handle; the
     * extent itself is not returned by this method.
     */
    public CoreTask queryExtent(CoreQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryExtent(this.getHandle(), parameters != null ? parameters.getHandle() : 0L));
    }

    public CoreTask queryFeatureCount(CoreQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryFeatureCount(this.getHandle(), parameters != null ? parameters.getHandle() : 0L));
    }

    public CoreTask queryFeatures(CoreQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryFeatures(this.getHandle(), parameters != null ? parameters.getHandle() : 0L));
    }

    public CoreTask queryStatistics(CoreStatisticsQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryStatistics(this.getHandle(), parameters != null?parameters.getHandle():0L));
    }

    public void retryLoad() {
        nativeRetryLoad(this.getHandle());
    }

    public void setDisplayName(String displayName) {
        nativeSetDisplayName(this.getHandle(), displayName);
    }

    /**
     * Releases any previous registration first, so at most one native registration exists for this
     * kind, and a null listener simply unregisters. Native code receives this table rather than
     * the listener, so events pass through onDoneLoading and the weak reference; a listener with
     * no other strong reference can be collected, after which its events are dropped.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();

        if(listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Tests the registration handle rather than the listener, because the weak reference may
        // already be cleared while the native registration still exists.
        if(mDoneLoadingCallbackHandle != 0) {
            nativeDestroyFeatureTableDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void setIsPopupEnabled(boolean isPopupEnabled) {
        nativeSetIsPopupEnabled(this.getHandle(), isPopupEnabled);
    }

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Same unregister-then-register sequence as setDoneLoadingCallback, with events arriving
        // through onLoadStatusChanged.
        disposeLoadStatusChangedCallback();

        if(listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    private void disposeLoadStatusChangedCallback()
    {
        if(mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyFeatureTableLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        nativeSetPopupDefinition(this.getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0L);
    }

    /**
     * Same unregister-then-register sequence as setDoneLoadingCallback; onRequestRequired disposes
     * the request when no listener is registered.
     */
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();

        if(listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private void disposeRequestRequiredCallback()
    {
        if(mRequestRequiredCallbackHandle != 0) {
            nativeDestroyFeatureTableRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public CoreTask updateFeature(CoreFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateFeature(this.getHandle(), feature != null ? feature.getHandle() : 0L));
    }

    public CoreTask updateFeatures(CoreVector features) {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateFeatures(this.getHandle(), features != null? features.getHandle() : 0L));
    }
}
