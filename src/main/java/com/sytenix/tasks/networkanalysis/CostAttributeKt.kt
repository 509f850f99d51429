/*
 * Exposes, for internal use, a core element made from a cost attribute's core object.
 */
@file:JvmName("CostAttributeKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val CostAttribute.coreElementForCostAttribute: CoreElement
    get() = CoreElement.fromCostAttribute(coreCostAttribute)
