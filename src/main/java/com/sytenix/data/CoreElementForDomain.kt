/*
 * Wraps a domain's core object as a CoreElement, callable from Java through DomainKt.
 */
@file:JvmName("DomainKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val Domain.coreElementForDomain: CoreElement
    get() = CoreElement.fromDomain(coreDomain)
