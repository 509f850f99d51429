/*
 * Turns a stop into a core element through its wrapped core stop.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal fun Stop.getCoreElementForStop(): CoreElement = CoreElement.fromStop(coreStop)
