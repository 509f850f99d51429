@file:JvmName("RelationshipInfoKt")

package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement

/**
 * The core element for a [RelationshipInfo].
 */
internal val RelationshipInfo.coreElementForRelationshipInfo: CoreElement
  get() = CoreElement.fromRelationshipInfo(coreRelationshipInfo)
