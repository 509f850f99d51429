@file:JvmName("ClassBreakKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

// Wraps the core object of a ClassBreak in a CoreElement.
internal val ClassBreak.coreElementForClassBreak: CoreElement
    get() = CoreElement.fromClassBreak(coreClassBreak)
