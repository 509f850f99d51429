package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureEditResult
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreOfflineMapSyncLayerResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains results for a layer or table from offline map sync.
 */
public class OfflineMapSyncLayerResult internal constructor(internal val coreOfflineMapSyncLayerResult: CoreOfflineMapSyncLayerResult) {

    internal object Factory : WrappingFactory<CoreOfflineMapSyncLayerResult, OfflineMapSyncLayerResult>(::OfflineMapSyncLayerResult)

    /**
     * A list of [FeatureEditResult] with the edit errors of the layer or table.
     */
    public val editErrors: List<FeatureEditResult>
        get() = coreOfflineMapSyncLayerResult.editErrors.convertToPublic()

    private var _error: Throwable? = null

    /**
     * The error that prevented a table or layer from synchronizing, or null if there were no
     * errors synchronizing the table or layer.
     */
    public val error: Throwable?
        get() = _error
            ?: coreOfflineMapSyncLayerResult.error?.let { it.convertToPublic() }.also {
                // Only a non-null error is kept, so it is converted once. When the core reports no
                // error, null is stored and the core is asked again on each read.
                _error = it
            }

    public val hasErrors: Boolean
        get() = coreOfflineMapSyncLayerResult.hasErrors
}
