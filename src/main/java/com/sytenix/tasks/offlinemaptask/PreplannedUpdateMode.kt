package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CorePreplannedUpdateMode

/**
 * The update mode of a preplanned offline map.
 */
public sealed class PreplannedUpdateMode private constructor(
    /**
     * The internal preplanned update mode.
     */
    internal val corePreplannedUpdateMode: CorePreplannedUpdateMode
) {
    /**
     * Specifies that the preplanned offline map is to be forced to not sync with feature service.
     */
    public object NoUpdates : PreplannedUpdateMode(CorePreplannedUpdateMode.NOUPDATES)

    /**
     * Specifies that the preplanned offline map will sync with feature services.
     */
    public object SyncWithFeatureServices : PreplannedUpdateMode(CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES)

    /**
     * Specifies that the preplanned offline map is downloaded with preplanned scheduled
     * updates.
     */
    public object DownloadScheduledUpdates : PreplannedUpdateMode(CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES)

    /**
     * Specifies that the preplanned offline map is downloaded with preplanned scheduled
     * updates, and uploads new features.
     */
    public object DownloadScheduledUpdatesAndUploadNewFeatures : PreplannedUpdateMode(CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATESANDUPLOADNEWFEATURES)

    /**
     * Maps one-to-one onto the four core modes. Converting a public mode's own core value gives
     * back the same singleton object.
     */
    internal object Factory {
        /**
         * Converts underlying [corePreplannedUpdateMode] to public [PreplannedUpdateMode].
         */
        fun convertToPublic(corePreplannedUpdateMode: CorePreplannedUpdateMode): PreplannedUpdateMode {
            // Exhaustive over the core enum with no else branch, so adding a core update mode
            // breaks compilation here until it gets a public object.
            return when (corePreplannedUpdateMode) {
                CorePreplannedUpdateMode.NOUPDATES -> NoUpdates
                CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES -> SyncWithFeatureServices
                CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES -> DownloadScheduledUpdates
                CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATESANDUPLOADNEWFEATURES -> DownloadScheduledUpdatesAndUploadNewFeatures
            }
        }
    }
}
