/*
 * Wraps a native network source and reads its name, numeric id, type, usage type, asset groups and
 * feature table through the stored handle. Enum-valued getters map native integer codes with
 * fromValue, which throws for a code that has no constant. The instance id is fetched once and
 * cached, while every other value is queried afresh on each call. Close, dispose and the finalizer
 * share one guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkSource implements Closeable, CoreInstanceId
{
    static {
        // Runs on first class load, before any native method here can be called.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    /**
     * Null until getInstanceId first runs. It is volatile so that a value cached by one thread is
     * visible to others.
     */
    private volatile Long mInstanceId;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 yields null. Otherwise the new wrapper takes ownership of the handle and releases
     * it at most once.
     */
    public static CoreUtilityNetworkSource createCoreUtilityNetworkSourceFromHandle(long handle) {
        CoreUtilityNetworkSource value = null;
        if (handle != 0) {
            value = new CoreUtilityNetworkSource();
            if (value.mHandle != 0)
                nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    private void disposeInner() {
        // Only the first caller to flip the flag destroys the native object, after which mHandle
        // is set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetAssetGroup(long handle, String name);

    private static native long nativeGetAssetGroups(long handle);

    private static native long nativeGetFeatureTable(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native int nativeGetSourceId(long handle);

    private static native int nativeGetSourceType(long handle);

    private static native int nativeGetSourceUsageType(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        // Release errors are printed instead of propagated, and super.finalize always runs
        // afterwards.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkSource.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreUtilityAssetGroup getAssetGroup(String name) {
        return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle(), name));
    }

    public CoreArray getAssetGroups() {
        return CoreArray.createFromHandle(nativeGetAssetGroups(getHandle()));
    }

    public CoreArcGISFeatureTable getFeatureTable() {
        // The generic feature table factory chooses the Java type. The cast throws
        // ClassCastException if that factory returns a different subtype, and a null result passes
        // through unchanged.
        return (CoreArcGISFeatureTable)CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public Long getInstanceId() {
        // Two threads arriving together may both call native code, and the later write wins. Once
        // the id is cached, later calls skip native code, even after dispose.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public String getName() {
        // The name crosses from native code as UTF-8 bytes. A null array gives null, not an empty
        // string.
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getSourceId() {
        return nativeGetSourceId(getHandle());
    }

    public CoreUtilityNetworkSourceType getSourceType() {
        // fromValue throws UnsupportedOperationException for any code other than 0 or 1.
        return CoreUtilityNetworkSourceType.fromValue(nativeGetSourceType(getHandle()));
    }

    public CoreUtilityNetworkSourceUsageType getSourceUsageType() {
        return CoreUtilityNetworkSourceUsageType.fromValue(nativeGetSourceUsageType(getHandle()));
    }
}
