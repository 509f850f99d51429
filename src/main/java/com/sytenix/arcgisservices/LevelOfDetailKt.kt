/*
 * Wraps a level of detail's core object as a generic core element.
 */
@file:JvmName("LevelOfDetailKt")

package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement

internal val LevelOfDetail.coreElementForLevelOfDetail: CoreElement
    get() = CoreElement.fromLevelOfDetail(coreLevelOfDetail)
