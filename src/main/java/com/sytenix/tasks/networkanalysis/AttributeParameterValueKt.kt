/*
 * Gives an AttributeParameterValue an internal CoreElement view.
 */
@file:JvmName("AttributeParameterValueKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val AttributeParameterValue.coreElementForAttributeParameterValue: CoreElement
    get() {
        // Evaluated on each read; nothing is cached here.
        return CoreElement.fromAttributeParameterValue(coreAttributeParameterValue)
    }
