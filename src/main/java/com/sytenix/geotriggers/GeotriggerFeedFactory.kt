/*
 * Wraps a core geotrigger feed in its public subclass by its reported type; only location feeds
 * are handled, and null or any other type yields null.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerFeed
import com.sytenix.internal.jni.CoreGeotriggerFeedType
import com.sytenix.internal.jni.CoreLocationGeotriggerFeed
import com.sytenix.internal.wrapping.ArcGISFactory

public open class GeotriggerFeedFactory: ArcGISFactory<CoreGeotriggerFeed, GeotriggerFeed>() {

    override fun convertToPublic(coreObject: CoreGeotriggerFeed?): GeotriggerFeed? =
        coreObject?.let { coreGeotriggerFeed ->
            when (coreGeotriggerFeed.objectType) {
                // Casting assumes objectType matches the runtime class.
                CoreGeotriggerFeedType.LOCATIONGEOTRIGGERFEED -> LocationGeotriggerFeed.Factory.convertToPublic(coreGeotriggerFeed as CoreLocationGeotriggerFeed)!!
                else -> null
            }
        }
}
