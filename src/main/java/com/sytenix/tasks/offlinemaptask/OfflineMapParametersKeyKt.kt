/*
 * Builds a CoreElement from an OfflineMapParametersKey's core key for internal callers.
 */
@file:JvmName("OfflineMapParametersKeyKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

/**
 * Reads the core key directly, without going through the key's caching Factory.
 */
internal val OfflineMapParametersKey.coreElementForOfflineMapParametersKey: CoreElement
  get() = CoreElement.fromOfflineMapParametersKey(coreOfflineMapParametersKey)
