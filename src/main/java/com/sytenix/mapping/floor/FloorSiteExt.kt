@file:JvmName("FloorSiteKt")

package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreElement

/**
 * Get the CoreElement for this floor site.
 */
internal fun FloorSite.getCoreElementForFloorSite(): CoreElement = CoreElement.fromFloorSite(coreFloorSite)
