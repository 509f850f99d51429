/*
 * Builds a CoreElement from an OfflineMapCapabilities instance for internal callers.
 */
@file:JvmName("OfflineMapCapabilitiesKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

/**
 * Recomputed on every read, unlike the class's cached layer and table maps.
 */
internal val OfflineMapCapabilities.coreElementForOfflineMapCapabilities: CoreElement
  get() = CoreElement.fromOfflineMapCapabilities(coreOfflineMapCapabilities)
