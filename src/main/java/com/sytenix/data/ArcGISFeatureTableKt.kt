/*
 * Gives any ArcGISFeatureTable a CoreElement wrapping its core table, built anew on each read.
 */
@file:JvmName("ArcGISFeatureTableKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

public val ArcGISFeatureTable.coreElementForArcGISFeatureTable: CoreElement
    get() = CoreElement.fromArcGISFeatureTable(coreArcGISFeatureTable)
