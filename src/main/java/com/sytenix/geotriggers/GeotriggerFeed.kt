package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerFeed

/**
 * The source or type of data that drives the generation of notification events.
 */
public sealed class GeotriggerFeed(
    internal val coreGeotriggerFeed: CoreGeotriggerFeed
) {
    internal object Factory: GeotriggerFeedFactory()

    /**
     * Derived from the core feed on every access and never cached.
     */
    internal val objectType: GeotriggerFeedType
        get() = GeotriggerFeedType.Factory.convertToPublic(coreGeotriggerFeed.objectType)
}
