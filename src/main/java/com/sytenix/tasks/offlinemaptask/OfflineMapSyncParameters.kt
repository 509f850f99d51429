package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapSyncParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geodatabase.SyncDirection

/**
 * The parameters for an offline map sync.
 */
public class OfflineMapSyncParameters internal constructor(internal val coreOfflineMapSyncParameters: CoreOfflineMapSyncParameters) {

    /**
     * Creates a new core parameters object, so every initial value comes from the core defaults.
     */
    public constructor() : this(CoreOfflineMapSyncParameters())

    internal object Factory : WrappingFactory<CoreOfflineMapSyncParameters, OfflineMapSyncParameters>(::OfflineMapSyncParameters)

    /**
     * Whether geodatabase deltas are kept after performing an offline map sync.
     */
    public var keepGeodatabaseDeltas: Boolean
        get() = coreOfflineMapSyncParameters.keepGeodatabaseDeltas
        set(value) {
            // Setters write straight to the core object and keep no local copy, so the change
            // shows in anything sharing that core parameters instance.
            coreOfflineMapSyncParameters.keepGeodatabaseDeltas = value
        }

    /**
     * Describes whether updates are applied to out-of-sync, preplanned maps.
     */
    public var preplannedScheduledUpdatesOption: PreplannedScheduledUpdatesOption
        get() = PreplannedScheduledUpdatesOption.Factory.convertToPublic(
            coreOfflineMapSyncParameters.preplannedScheduledUpdatesOption
        )
        set(value) {
            // Stores the core form of the option, and the getter converts it back on each read.
            coreOfflineMapSyncParameters.preplannedScheduledUpdatesOption = value.corePreplannedScheduledUpdatesOption
        }

    /**
     * Whether or not changes are rolled back when sync fails.
     */
    public var rollbackOnFailure: Boolean
        get() = coreOfflineMapSyncParameters.rollbackOnFailure
        set(value) {
            coreOfflineMapSyncParameters.rollbackOnFailure = value
        }

    /**
     * Describes the direction of synchronization.
     */
    public var syncDirection: SyncDirection
        get() = SyncDirection.Factory.convertToPublic(coreOfflineMapSyncParameters.syncDirection)
        set(value) {
            // Stores the core form of the direction, and the getter converts it back on each read.
            coreOfflineMapSyncParameters.syncDirection = value.coreSyncDirection
        }
}
