/*
 * Wraps a table's core table in a new core element on every read.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val OgcFeatureCollectionTable.coreElementForOgcFeatureCollectionTable: CoreElement
    get() = CoreElement.fromOGCFeatureCollectionTable(this.coreOgcFeatureCollectionTable)
