package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreGenerateOfflineMapUpdateMode

/**
 * Types of data changes that should be taken when syncing with the feature service for every
 * feature layer in the map and/or tables.
 */
public sealed class GenerateOfflineMapUpdateMode private constructor(
    internal val coreGenerateOfflineMapUpdateMode: CoreGenerateOfflineMapUpdateMode
) {

    /**
     * Sync with the feature service for any changes to the geodatabase content (such as adds, updates,
     * deletes).
     */
    public object SyncWithFeatureServices: GenerateOfflineMapUpdateMode(CoreGenerateOfflineMapUpdateMode.SYNCWITHFEATURESERVICES)

    /**
     * Do not sync with the feature service for any updates to the geodatabase content.
     */
    public object NoUpdates: GenerateOfflineMapUpdateMode(CoreGenerateOfflineMapUpdateMode.NOUPDATES)

    internal object Factory {
        fun convertToPublic(coreGenerateOfflineMapUpdateMode: CoreGenerateOfflineMapUpdateMode): GenerateOfflineMapUpdateMode {
            // There is no else branch. The when must be exhaustive, so a new core value stops this
            // from compiling until it gets a mapping.
            return when(coreGenerateOfflineMapUpdateMode) {
                // Returns the shared singleton objects, so results can be compared by identity or
                // matched in a when.
                CoreGenerateOfflineMapUpdateMode.SYNCWITHFEATURESERVICES -> SyncWithFeatureServices
                CoreGenerateOfflineMapUpdateMode.NOUPDATES -> NoUpdates
            }
        }
    }
}
