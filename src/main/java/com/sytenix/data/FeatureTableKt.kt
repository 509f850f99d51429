/*
 * Exposes a feature table's core table as a CoreElement.
 */
@file:JvmName("FeatureTableKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

val FeatureTable.coreElementForFeatureTable: CoreElement
    get() = CoreElement.fromFeatureTable(coreFeatureTable)
