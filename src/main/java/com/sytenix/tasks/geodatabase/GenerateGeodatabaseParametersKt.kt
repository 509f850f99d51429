/*
 * Builds a CoreElement from the wrapped core parameters, under Java class
 * GenerateGeodatabaseParametersKt.
 */
@file:JvmName("GenerateGeodatabaseParametersKt")

package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * Converted anew on every read, never cached.
 */
public val GenerateGeodatabaseParameters.coreElementForGenerateGeodatabaseParameters: CoreElement
    get() = CoreElement.fromGenerateGeodatabaseParameters(coreGenerateGeodatabaseParameters)
