@file:JvmName("GenerateOfflineMapParameterOverridesKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

/**
 * Get the [CoreElement] for the given [GenerateOfflineMapParameterOverrides].
 */
public val GenerateOfflineMapParameterOverrides.coreElementForGenerateOfflineMapParameterOverrides: CoreElement
    get() = CoreElement.fromGenerateOfflineMapParameterOverrides(
        coreGenerateOfflineMapParameterOverrides
    )
