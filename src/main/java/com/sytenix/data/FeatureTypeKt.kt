/*
 * Exposes a feature type's core type as a CoreElement.
 */
@file:JvmName("FeatureTypeKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

val FeatureType.coreElementForFeatureType: CoreElement
    get() = CoreElement.fromFeatureType(coreFeatureType)
