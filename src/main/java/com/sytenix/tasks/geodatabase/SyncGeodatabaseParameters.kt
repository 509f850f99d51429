package com.sytenix.tasks.geodatabase

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSyncGeodatabaseParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Parameters used to take your local edits made on a geodatabase up to the remote
 * [ArcGISFeatureTable][com.sytenix.data.ArcGISFeatureTable] in the feature service, or bring down changes from the remote
 * feature service to your local geodatabase. You can also do a "two way" synchronization, to
 * achieve both simultaneously.
 */
public class SyncGeodatabaseParameters internal constructor(internal val coreSyncGeodatabaseParameters: CoreSyncGeodatabaseParameters) {
    /**
     * Not created until layerOptions is first read.
     */
    private lateinit var _layerOptions: MutableListImpl<SyncLayerOption>

    /**
     * Returns the [SyncDirection] detailing the direction of synchronization for the layer
     * contained in the geodatabase.
     */
    public var geodatabaseSyncDirection: SyncDirection
        get() {
            // Reads the core value on every access, so changes made through other wrappers of the
            // same core object show up here.
            return SyncDirection.Factory.convertToPublic(coreSyncGeodatabaseParameters.geodatabaseSyncDirection)
        }
        set(value) {
            // Only the core constant is stored. The getter maps it back to the matching singleton.
            coreSyncGeodatabaseParameters.geodatabaseSyncDirection = value.coreSyncDirection
        }

    /** Returns true if deltas should be pushed to the geodatabase that is synchronized. Otherwise, false. */
    public var keepGeodatabaseDeltas: Boolean
        get() {
            // Passes straight through to the core object, with no local copy.
            return coreSyncGeodatabaseParameters.keepGeodatabaseDeltas
        }
        set(value) {
            coreSyncGeodatabaseParameters.keepGeodatabaseDeltas = value
        }

    /** Returns a list of [SyncLayerOption] objects.  */
    public val layerOptions: List<SyncLayerOption>
        get() {
            // Converted once on first read. Later reads return the same list instance rather than
            // a fresh conversion, so changes made through it persist.
            if (!::_layerOptions.isInitialized) {
                _layerOptions = coreSyncGeodatabaseParameters.layerOptions.convertToPublic()
            }
            return _layerOptions
        }

    /** Returns true if you want any local edits made on the geodatabase since the last synchronization to be rolled back on failure. Otherwise, false. */
    public var shouldRollbackOnFailure: Boolean
        get() {
            // The public name differs from the core property rollbackOnFailure. Reads and writes
            // go straight through.
            return coreSyncGeodatabaseParameters.rollbackOnFailure
        }
        set(value) {
            coreSyncGeodatabaseParameters.rollbackOnFailure = value
        }


    /**
     * Creates a default instance of [SyncGeodatabaseParameters].
     */
    public constructor() : this(coreSyncGeodatabaseParameters = CoreSyncGeodatabaseParameters())

    /**
     * Wraps an existing core object without copying it, so edits through either wrapper affect the
     * same parameters.
     */
    internal object Factory : WrappingFactory<CoreSyncGeodatabaseParameters, SyncGeodatabaseParameters>(::SyncGeodatabaseParameters)
}
