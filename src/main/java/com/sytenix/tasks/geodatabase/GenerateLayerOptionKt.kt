/*
 * Wraps a layer option's core object as a CoreElement; Java class GenerateLayerOptionKt.
 */
@file:JvmName("GenerateLayerOptionKt")

package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

public val GenerateLayerOption.coreElementForGenerateLayerOption: CoreElement
    get() = CoreElement.fromGenerateLayerOption(coreGenerateLayerOption)
