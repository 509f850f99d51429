/*
 * Wraps a service feature table's core object in a CoreElement, under Java class
 * ServiceFeatureTableKt.
 */
@file:JvmName("ServiceFeatureTableKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val ServiceFeatureTable.coreElementForServiceFeatureTable: CoreElement
    get() = CoreElement.fromServiceFeatureTable(coreServiceFeatureTable)
