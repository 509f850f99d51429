package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreSyncCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides synchronization capabilities of the service.
 */
public class SyncCapabilities internal constructor(
    internal val coreSyncCapabilities: CoreSyncCapabilities
) {

    /**
     * Every capability is read from the core object on each access and nothing is cached. Two
     * reads can therefore differ only if the core object changes underneath. The flags are
     * independent Booleans, and this class does not check that any combination of them is
     * consistent.
     */
    public object Factory : WrappingFactory<CoreSyncCapabilities, SyncCapabilities>(
        ::SyncCapabilities
    )

    /**
     * Whether the service supports annotations.
     */
    public val supportsAnnotations: Boolean
        get() = coreSyncCapabilities.supportsAnnotations

    /**
     * Whether the service supports asynchronous synchronization.
     */
    public val supportsAsync: Boolean
        get() = coreSyncCapabilities.supportsAsync

    /**
     * Whether the service supports sync direction for attachment synchronization.
     */
    public val supportsAttachmentsSyncDirection: Boolean
        get() = coreSyncCapabilities.supportsAttachmentsSyncDirection

    /**
     * Whether the service supports contingent values.
     */
    public val supportsContingentValues: Boolean
        get() = coreSyncCapabilities.supportsContingentValues

    /**
     * Whether the service supports z and/or m geometries.
     */
    public val supportsDimensions: Boolean
        get() = coreSyncCapabilities.supportsDimensions

    /**
     * Whether the service supports registering existing data.
     */
    public val supportsRegisteringExistingData: Boolean
        get() = coreSyncCapabilities.supportsRegisteringExistingData

    /**
     * Whether the service supports rolling back edits.
     */
    public val supportsRollbackOnFailure: Boolean
        get() = coreSyncCapabilities.supportsRollbackOnFailure

    /**
     * Whether the service supports sync direction control for synchronization.
     */
    public val supportsSyncDirectionControl: Boolean
        get() = coreSyncCapabilities.supportsSyncDirectionControl

    /**
     * Whether the service supports the geodatabase sync model.
     */
    public val supportsSyncModelGeodatabase: Boolean
        get() = coreSyncCapabilities.supportsSyncModelGeodatabase

    /**
     * Whether the service supports the layer sync model.
     */
    public val supportsSyncModelLayer: Boolean
        get() = coreSyncCapabilities.supportsSyncModelLayer

    /**
     * Whether the service supports not synchronizing.
     */
    public val supportsSyncModelNone: Boolean
        get() = coreSyncCapabilities.supportsSyncModelNone

    /**
     * Whether the service supports the utility network system layer.
     */
    public val supportsUtilityNetworkSystem: Boolean
        get() = coreSyncCapabilities.supportsUtilityNetworkSystem

    /**
     * Whether the service supports synchronization on a utility network.
     */
    public val supportsUtilityNetworkTopology: Boolean
        get() = coreSyncCapabilities.supportsUtilityNetworkTopology
}
