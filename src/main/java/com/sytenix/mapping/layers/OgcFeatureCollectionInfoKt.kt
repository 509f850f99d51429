/*
 * Exposes an internal extension that turns an OgcFeatureCollectionInfo into a core element built
 * from its core object.
 */
@file:JvmName("OgcFeatureCollectionInfoKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val OgcFeatureCollectionInfo.coreElementForOgcFeatureCollectionInfo: CoreElement
    get() = CoreElement.fromOGCFeatureCollectionInfo(this.coreOgcFeatureCollectionInfo)
