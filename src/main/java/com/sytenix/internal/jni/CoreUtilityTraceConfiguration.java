/*
 * Holds the options of a trace as one native object and exposes each option as a get/set pair that
 * forwards the handle to a static native method. Boolean options pass straight through; object
 * options cross as handles, with null sent as 0 and results wrapped by each type's from-handle
 * factory. The output condition goes through CoreUtilityTraceCondition.createFromHandle, so its
 * subclass is chosen by native type. The no-arg constructor creates a fresh native configuration,
 * while the static factory adopts one made elsewhere. Every accessor reads mHandle, so after
 * dispose each one passes 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the options used to configure a new trace.
 */
public class CoreUtilityTraceConfiguration implements Closeable {
    /**
     * Native handle set by nativeCreate or adopted by the factory; reset to 0 by disposeInner.
     */
    protected long mHandle;

    /**
     * Flipped once by compareAndSet so only the first of dispose, close or finalize reaches
     * nativeDestroy.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Allocates a new native configuration; the initial option values are whatever nativeCreate
     * sets.
     */
    public CoreUtilityTraceConfiguration() {
        mHandle = nativeCreate();
    }

    /**
     * Wraps an existing handle. A 0 handle returns null and creates nothing; otherwise the
     * returned wrapper owns only the adopted handle.
     */
    public static CoreUtilityTraceConfiguration createCoreUtilityTraceConfigurationFromHandle(long handle) {
        CoreUtilityTraceConfiguration coreUtilityTraceConfiguration = null;
        if (handle != 0) {
            coreUtilityTraceConfiguration = new CoreUtilityTraceConfiguration();
            // The constructor has just run nativeCreate, so this handle is nonzero unless creation
            // returned 0; it is destroyed so that only the adopted handle remains.
            if (coreUtilityTraceConfiguration.mHandle != 0) {
                nativeDestroy(coreUtilityTraceConfiguration.mHandle);
            }
            coreUtilityTraceConfiguration.mHandle = handle;

        }
        return coreUtilityTraceConfiguration;
    }

    private static native long nativeCreate();

    /**
     * Public and static: it accepts any raw handle and does not reset any wrapper's mHandle or
     * disposed flag.
     */
    public static native void nativeDestroy(long handle);

    private static native boolean nativeGetAllowIndeterminateFlow(long handle);

    private static native long nativeGetDomainNetwork(long handle);

    private static native long nativeGetFilter(long handle);

    private static native long nativeGetFunctions(long handle);

    private static native boolean nativeGetIgnoreBarriersAtStartingPoints(long handle);

    private static native boolean nativeGetIncludeBarriers(long handle);

    private static native boolean nativeGetIncludeContainers(long handle);

    private static native boolean nativeGetIncludeContent(long handle);

    private static native boolean nativeGetIncludeIsolatedFeatures(long handle);

    private static native boolean nativeGetIncludeStructures(long handle);

    private static native boolean nativeGetIncludeUpToFirstSpatialContainer(long handle);

    private static native long nativeGetOutputAssetTypes(long handle);

    private static native long nativeGetOutputCondition(long handle);

    private static native long nativeGetPropagators(long handle);

    private static native long nativeGetShortestPathNetworkAttribute(long handle);

    private static native long nativeGetSourceTier(long handle);

    private static native long nativeGetTargetTier(long handle);

    private static native long nativeGetTraversability(long handle);

    private static native boolean nativeGetValidateConsistency(long handle);

    private static native boolean nativeGetValidateLocatability(long handle);

    private static native void nativeSetAllowIndeterminateFlow(long handle, boolean allow);

    private static native void nativeSetDomainNetwork(long handle, long value);

    private static native void nativeSetFilter(long handle, long value);

    private static native void nativeSetFunctions(long handle, long value);

    private static native void nativeSetIgnoreBarriersAtStartingPoints(long handle, boolean include);

    private static native void nativeSetIncludeBarriers(long handle, boolean include);

    private static native void nativeSetIncludeContainers(long handle, boolean include);

    private static native void nativeSetIncludeContent(long handle, boolean include);

    private static native void nativeSetIncludeIsolatedFeatures(long handle, boolean include);

    private static native void nativeSetIncludeStructures(long handle, boolean include);

    private static native void nativeSetIncludeUpToFirstSpatialContainer(long handle, boolean include);

    private static native void nativeSetOutputAssetTypes(long handle, long value);

    private static native void nativeSetOutputCondition(long handle, long value);

    private static native void nativeSetPropagators(long handle, long value);

    private static native void nativeSetShortestPathNetworkAttribute(long handle, long value);

    private static native void nativeSetSourceTier(long handle, long value);

    private static native void nativeSetTargetTier(long handle, long value);

    private static native void nativeSetTraversability(long handle, long value);

    private static native void nativeSetValidateConsistency(long handle, boolean value);

    private static native void nativeSetValidateLocatability(long handle, boolean value);

    /**
     * The check-and-set makes disposal idempotent: a second call finds the flag already true and
     * skips both nativeDestroy and the reset.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceConfiguration.\n" +
                    e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Boolean getters query native state on every call; nothing is cached on the Java side.
     */
    public boolean getAllowIndeterminateFlow() {
        return nativeGetAllowIndeterminateFlow(getHandle());
    }

    public CoreUtilityDomainNetwork getDomainNetwork() {
        return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetDomainNetwork(getHandle()));
    }

    /**
     * Each call builds a new wrapper. A 0 filter handle gives null; otherwise the new
     * CoreUtilityTraceFilter adopts the handle and passes it to nativeDestroy when it is disposed.
     */
    public CoreUtilityTraceFilter getFilter() {
        return CoreUtilityTraceFilter.createCoreUtilityTraceFilterFromHandle(nativeGetFilter(getHandle()));
    }

    /**
     * Functions, output asset types and propagators are all exchanged as generic CoreVector
     * handles; nothing here checks their element type.
     */
    public CoreVector getFunctions() {
        return CoreVector.createCoreVectorFromHandle(nativeGetFunctions(getHandle()));
    }

    /**
     * Returns 0 once disposed, and every getter and setter passes this value to native code.
     */
    public long getHandle() {
        return mHandle;
    }

    public boolean getIgnoreBarriersAtStartingPoints() {
        return nativeGetIgnoreBarriersAtStartingPoints(getHandle());
    }

    public boolean getIncludeBarriers() {
        return nativeGetIncludeBarriers(getHandle());
    }

    public boolean getIncludeContainers() {
        return nativeGetIncludeContainers(getHandle());
    }

    public boolean getIncludeContent() {
        return nativeGetIncludeContent(getHandle());
    }

    public boolean getIncludeIsolatedFeatures() {
        return nativeGetIncludeIsolatedFeatures(getHandle());
    }

    public boolean getIncludeStructures() {
        return nativeGetIncludeStructures(getHandle());
    }

    public boolean getIncludeUpToFirstSpatialContainer() {
        return nativeGetIncludeUpToFirstSpatialContainer(getHandle());
    }

    public CoreVector getOutputAssetTypes() {
        return CoreVector.createCoreVectorFromHandle(nativeGetOutputAssetTypes(getHandle()));
    }

    /**
     * Uses createFromHandle rather than a plain factory, so the result is the concrete AND, OR or
     * comparison subclass; a 0 handle gives null.
     */
    public CoreUtilityTraceCondition getOutputCondition() {
        return CoreUtilityTraceCondition.createFromHandle(nativeGetOutputCondition(getHandle()));
    }

    public CoreVector getPropagators() {
        return CoreVector.createCoreVectorFromHandle(nativeGetPropagators(getHandle()));
    }

    public CoreUtilityNetworkAttribute getShortestPathNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetShortestPathNetworkAttribute(getHandle()));
    }

    public CoreUtilityTier getSourceTier() {
        return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetSourceTier(getHandle()));
    }

    public CoreUtilityTier getTargetTier() {
        return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetTargetTier(getHandle()));
    }

    public CoreUtilityTraversability getTraversability() {
        return CoreUtilityTraversability.createCoreUtilityTraversabilityFromHandle(nativeGetTraversability(getHandle()));
    }

    public boolean getValidateConsistency() {
        return nativeGetValidateConsistency(getHandle());
    }

    public boolean getValidateLocatability() {
        return nativeGetValidateLocatability(getHandle());
    }

    public void setAllowIndeterminateFlow(boolean allow) {
        nativeSetAllowIndeterminateFlow(getHandle(), allow);
    }

    /**
     * Null is sent as handle 0. Otherwise only the argument's current handle crosses, so an
     * argument that was already disposed also sends 0.
     */
    public void setDomainNetwork(CoreUtilityDomainNetwork value) {
        nativeSetDomainNetwork(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setFilter(CoreUtilityTraceFilter value) {
        nativeSetFilter(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setFunctions(CoreVector value) {
        nativeSetFunctions(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setIgnoreBarriersAtStartingPoints(boolean value) {
        nativeSetIgnoreBarriersAtStartingPoints(getHandle(), value);
    }

    public void setIncludeBarriers(boolean value) {
        nativeSetIncludeBarriers(getHandle(), value);
    }

    public void setIncludeContainers(boolean value) {
        nativeSetIncludeContainers(getHandle(), value);
    }

    public void setIncludeContent(boolean value) {
        nativeSetIncludeContent(getHandle(), value);
    }

    public void setIncludeIsolatedFeatures(boolean value) {
        nativeSetIncludeIsolatedFeatures(getHandle(), value);
    }

    public void setIncludeStructures(boolean value) {
        nativeSetIncludeStructures(getHandle(), value);
    }

    public void setIncludeUpToFirstSpatialContainer(boolean value) {
        nativeSetIncludeUpToFirstSpatialContainer(getHandle(), value);
    }

    public void setOutputAssetTypes(CoreVector value) {
        nativeSetOutputAssetTypes(getHandle(), value != null ? value.getHandle() : 0L);
    }

    /**
     * Accepts any CoreUtilityTraceCondition subclass because only its handle is sent; null becomes
     * 0.
     */
    public void setOutputCondition(CoreUtilityTraceCondition value) {
        nativeSetOutputCondition(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setPropagators(CoreVector value) {
        nativeSetPropagators(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setShortestPathNetworkAttribute(CoreUtilityNetworkAttribute value) {
        nativeSetShortestPathNetworkAttribute(getHandle(), value != null ? value.getHandle() : 0L);
    }

    /**
     * Source and target tiers are set independently; this class does not compare them or check
     * them against the domain network.
     */
    public void setSourceTier(CoreUtilityTier value) {
        nativeSetSourceTier(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setTargetTier(CoreUtilityTier value) {
        nativeSetTargetTier(getHandle(), value != null ? value.getHandle() : 0L);
    }

    public void setTraversability(CoreUtilityTraversability value) {
        nativeSetTraversability(getHandle(), value != null ? value.getHandle() : 0L);
    }

    /**
     * Validation flags, like the other boolean options, are forwarded with no check on the Java
     * side.
     */
    public void setValidateConsistency(boolean value) {
        nativeSetValidateConsistency(getHandle(), value);
    }

    public void setValidateLocatability(boolean value) {
        nativeSetValidateLocatability(getHandle(), value);
    }
}
