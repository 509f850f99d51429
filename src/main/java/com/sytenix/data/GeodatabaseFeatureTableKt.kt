/*
 * Exposes a GeodatabaseFeatureTable's core table as a generic core element.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val GeodatabaseFeatureTable.coreElementForGeodatabaseFeatureTable: CoreElement
    get() = CoreElement.fromGeodatabaseFeatureTable(coreGeodatabaseFeatureTable)
