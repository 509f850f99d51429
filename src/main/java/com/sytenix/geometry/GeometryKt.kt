/*
 * Exposes a geometry's native object as a native element by calling CoreElement.fromGeometry on
 * each access.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement

public val Geometry.coreElementForGeometry: CoreElement
    get() = CoreElement.fromGeometry(coreGeometry)
