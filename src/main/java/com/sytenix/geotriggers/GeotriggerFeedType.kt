package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerFeedType

/**
 * Indicates the type of GeotriggerFeed update information.
 *
 * @see GeotriggerFeed
 */
public sealed class GeotriggerFeedType(
    internal val coreGeotriggerFeedType: CoreGeotriggerFeedType
){
    /**
     * GeotriggerFeed information refers to location updates.
     */
    public object LocationGeotriggerFeed: GeotriggerFeedType(CoreGeotriggerFeedType.LOCATIONGEOTRIGGERFEED)

    internal object Factory{
        /**
         * There is no else branch, so a new core feed type must be mapped here before this
         * compiles.
         */
        fun convertToPublic(coreGeotriggerFeedType: CoreGeotriggerFeedType): GeotriggerFeedType =
            when (coreGeotriggerFeedType) {
                CoreGeotriggerFeedType.LOCATIONGEOTRIGGERFEED -> LocationGeotriggerFeed
            }
    }
}
