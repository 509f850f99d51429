/*
 * Builds a CoreElement from an OfflineCapability for internal callers.
 */
@file:JvmName("OfflineCapabilityKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

/**
 * Recomputed on each read; no result is cached, unlike the class's error property.
 */
internal val OfflineCapability.coreElementForOfflineCapability: CoreElement
  get() = CoreElement.fromOfflineCapability(coreOfflineCapability)
