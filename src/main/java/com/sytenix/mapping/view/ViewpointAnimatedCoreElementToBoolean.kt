/*
 * Converts a core element to a Boolean by reading its boolean value.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

private object ViewpointAnimatedCoreElementToBoolean : (CoreElement) -> Boolean {
  override fun invoke(coreElement: CoreElement): Boolean = coreElement.valueAsBool
}
