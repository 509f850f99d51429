package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreSyncLayerOption
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Specifies synchronization options for a single layer.
 */
public class SyncLayerOption internal constructor(internal val coreSyncLayerOption: CoreSyncLayerOption) {

    /**
     * Creates a sync layer option for the given layer.
     *
     * @param layerId ID of the layer to specify synchronization options for.
     */
    public constructor(layerId: Long = 0) : this(CoreSyncLayerOption(layerId))

    /**
     * Creates a sync layer option for the given layer and sync direction.
     *
     * @param layerId ID of the layer to specify synchronization options for.
     * @param syncDirection Direction of synchronization for the specified layer.
     */
    public constructor(layerId: Long, syncDirection: SyncDirection) : this(CoreSyncLayerOption(layerId, syncDirection.coreSyncDirection))

    /** Returns a copy of this [SyncLayerOption] object. */
    public fun clone(): SyncLayerOption = Factory.convertToPublic(coreSyncLayerOption.clone())!!

    /**
     * Gets and sets a layer identifier for the layer.
     */
    public var layerId: Long
        get() {
            // Read from the core object on every access, with no cached copy.
            return coreSyncLayerOption.layerId
        }
        set(value) {
            // There is no range check here. Any Long, including the default 0 from the
            // one-argument constructor, goes to the core.
            coreSyncLayerOption.layerId = value
        }

    /**
     * The direction of synchronization for the specified layer.
     */
    public var syncDirection: SyncDirection
        get() {
            // Maps the core value back to a shared singleton, so identity comparison with
            // SyncDirection objects holds.
            return SyncDirection.Factory.convertToPublic(coreSyncLayerOption.syncDirection)
        }
        set(value) {
            // Stores only the core constant, not the SyncDirection object passed in.
            coreSyncLayerOption.syncDirection = value.coreSyncDirection
        }

    /**
     * [WrappingFactory] for [SyncLayerOption].
     */
    internal object Factory : WrappingFactory<CoreSyncLayerOption, SyncLayerOption>(::SyncLayerOption)
}
