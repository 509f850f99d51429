/*
 * Gives each geotrigger a core element through CoreElement.fromGeotrigger, which is called on
 * every read.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreElement

internal val Geotrigger.coreElementForGeotrigger: CoreElement
    get() = CoreElement.fromGeotrigger(coreGeotrigger)
