/*
 * Wraps a service geodatabase's core object in a CoreElement, under Java class
 * ServiceGeodatabaseKt.
 */
@file:JvmName("ServiceGeodatabaseKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val ServiceGeodatabase.coreElementForServiceGeodatabase: CoreElement
    get() = CoreElement.fromServiceGeodatabase(coreServiceGeodatabase)
