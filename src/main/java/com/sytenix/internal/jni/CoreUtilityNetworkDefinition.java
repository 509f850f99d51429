/*
 * Wraps a native network definition and answers schema queries about it through its stored handle.
 * Each getter passes that handle, plus a name for the lookup forms, to a native query, then wraps
 * the returned handle in the matching Java type, so every call produces a fresh wrapper. The rules
 * query alone returns a task instead of data. Release is a one-time guarded step shared by close,
 * dispose and the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkDefinition implements Closeable
{
    static {
        // Runs on first class load, before any native method here can be reached.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 yields null. Otherwise any handle set during construction is released first, and
     * the new wrapper then owns the given handle.
     */
    public static CoreUtilityNetworkDefinition createCoreUtilityNetworkDefinitionFromHandle(long handle) {
        CoreUtilityNetworkDefinition value = null;
        if (handle != 0) {
            value = new CoreUtilityNetworkDefinition();
            if (value.mHandle != 0)
                nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    private void disposeInner() {
        // The atomic flag means nativeDestroy runs at most once, whichever of close, dispose or
        // finalize gets here first.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetCapabilities(long handle);

    private static native long nativeGetCategories(long handle);

    private static native long nativeGetDomainNetwork(long handle, String name);

    private static native long nativeGetDomainNetworks(long handle);

    private static native long nativeGetExtent(long handle);

    private static native long nativeGetNetworkAttribute(long handle, String name);

    private static native long nativeGetNetworkAttributes(long handle);

    private static native long nativeGetNetworkSource(long handle, String name);

    private static native long nativeGetNetworkSources(long handle);

    private static native long nativeGetRulesAsync(long handle, long vectorHandle);

    private static native int nativeGetSchemaVersion(long handle);

    private static native long nativeGetTerminalConfigurations(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        // A failure during release is printed rather than thrown, and super.finalize still runs in
        // the finally block.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkDefinition.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreUtilityNetworkCapabilities getCapabilities() {
        // A new capabilities wrapper is made on each call. It has its own Java-side release, so
        // the caller should close it separately from this definition.
        return CoreUtilityNetworkCapabilities.createCoreUtilityNetworkCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
    }

    public CoreArray getCategories() {
        return CoreArray.createFromHandle(nativeGetCategories(getHandle()));
    }

    public CoreUtilityDomainNetwork getDomainNetwork(String name) {
        // The name is passed to native code unchanged. The domain network factory decides what a
        // returned handle 0 becomes.
        return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetDomainNetwork(getHandle(), name));
    }

    public CoreArray getDomainNetworks() {
        return CoreArray.createFromHandle(nativeGetDomainNetworks(getHandle()));
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreUtilityNetworkAttribute getNetworkAttribute(String name) {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle(), name));
    }

    public CoreArray getNetworkAttributes() {
        return CoreArray.createFromHandle(nativeGetNetworkAttributes(getHandle()));
    }

    public CoreUtilityNetworkSource getNetworkSource(String name) {
        return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle(), name));
    }

    public CoreArrayObservable getNetworkSources() {
        // Unlike the other collection getters, sources come back as an observable array rather
        // than a plain CoreArray.
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetNetworkSources(getHandle()));
    }

    public CoreTask getRulesAsync(CoreVector vector) {
        // A null vector is sent as handle 0. The result is a task wrapper rather than the rules
        // themselves.
        return CoreTask.createCoreTaskFromHandle(nativeGetRulesAsync(getHandle(), (vector != null ? vector.getHandle() : 0)));
    }

    public int getSchemaVersion() {
        // A plain int from native code, with no range check on the Java side.
        return nativeGetSchemaVersion(getHandle());
    }

    public CoreArray getTerminalConfigurations() {
        return CoreArray.createFromHandle(nativeGetTerminalConfigurations(getHandle()));
    }
}
