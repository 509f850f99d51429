/*
 * Wraps a restriction attribute's native object in a generic CoreElement for internal use.
 */
@file:JvmName("RestrictionAttributeKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val RestrictionAttribute.coreElementForRestrictionAttribute: CoreElement get() = CoreElement.fromRestrictionAttribute(coreRestrictionAttribute)
