/*
 * Builds a core element from a suggest result's core object on every read.
 */
@file:JvmName("SuggestResultKt")

package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElement

internal val SuggestResult.coreElementForSuggestResult: CoreElement
  get() = CoreElement.fromSuggestResult(coreSuggestResult)
