/*
 * Exposes a display filter's core object as a CoreElement.
 */
@file:JvmName("DisplayFilterKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val DisplayFilter.coreElementForDisplayFilter: CoreElement
  get() = CoreElement.fromDisplayFilter(coreDisplayFilter)
