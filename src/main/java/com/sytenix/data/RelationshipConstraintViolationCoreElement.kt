/*
 * Wraps a violation's core type in a CoreElement, under Java class
 * RelationshipConstraintViolationKt.
 */
@file:JvmName("RelationshipConstraintViolationKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val RelationshipConstraintViolation.coreElementForRelationshipConstraintViolation: CoreElement
    get() = CoreElement.fromRelationshipConstraintViolation(coreRelationshipConstraintViolationType)
