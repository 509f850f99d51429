/*
 * Wraps a feature template's core template in a CoreElement via fromFeatureTemplate.
 */
@file:JvmName("FeatureTemplateKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

val FeatureTemplate.coreElementForFeatureTemplate: CoreElement
    get() = CoreElement.fromFeatureTemplate(coreFeatureTemplate)
