package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CorePreplannedScheduledUpdatesOption

/**
 * Defines the type of scheduled updates to be downloaded from a preplanned offline map.
 */
public sealed class PreplannedScheduledUpdatesOption private constructor(
    /**
     * The internal scheduled updates option.
     */
    internal val corePreplannedScheduledUpdatesOption: CorePreplannedScheduledUpdatesOption
) {
    /**
     * No scheduled updates are downloaded.
     */
    public object NoUpdates : PreplannedScheduledUpdatesOption(CorePreplannedScheduledUpdatesOption.NOUPDATES)

    /**
     * All scheduled updates are downloaded.
     */
    public object DownloadAllUpdates : PreplannedScheduledUpdatesOption(CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES)

    /**
     * Round trip holds: converting an object's own core value returns that same object, NoUpdates
     * or DownloadAllUpdates.
     */
    internal object Factory {

        /**
         * Converts underlying [corePreplannedScheduledUpdatesOption] to public
         * [PreplannedScheduledUpdatesOption].
         */
        fun convertToPublic(corePreplannedScheduledUpdatesOption: CorePreplannedScheduledUpdatesOption): PreplannedScheduledUpdatesOption {
            // The when has no else branch and must cover every core value, so a new core option
            // fails to compile here until it is mapped.
            return when (corePreplannedScheduledUpdatesOption){
                CorePreplannedScheduledUpdatesOption.NOUPDATES -> NoUpdates
                CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES -> DownloadAllUpdates
            }
        }
    }
}
