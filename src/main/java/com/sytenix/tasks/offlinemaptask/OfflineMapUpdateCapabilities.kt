package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapUpdateCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Capabilities of the offline map such as whether feature data is configured for scheduled updates or not.
 */
public class OfflineMapUpdateCapabilities internal constructor(internal val coreOfflineMapUpdateCapabilities: CoreOfflineMapUpdateCapabilities) {

    /**
     * Whether the offline map supports scheduled updates for features.
     */
    public val supportsScheduledUpdatesForFeatures: Boolean
        get() = coreOfflineMapUpdateCapabilities.getSupportsScheduledUpdatesForFeatures()

    /**
     * Whether the offline map supports feature service synchronization.
     */
    public val supportsSyncWithFeatureServices: Boolean
        get() = coreOfflineMapUpdateCapabilities.getSupportsSyncWithFeatureServices()

    /**
     * Wraps core capability objects through the internal constructor; the properties above store
     * nothing and query the core object on every read.
     */
    internal object Factory :
        WrappingFactory<CoreOfflineMapUpdateCapabilities, OfflineMapUpdateCapabilities>(::OfflineMapUpdateCapabilities)
}
