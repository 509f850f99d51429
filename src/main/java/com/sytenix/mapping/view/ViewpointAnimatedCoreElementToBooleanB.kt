/*
 * Reads a core element's boolean value and returns it as a Boolean.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

private object ViewpointAnimatedCoreElementToBooleanB : (CoreElement) -> Boolean {
  override fun invoke(it: CoreElement): Boolean = it.valueAsBool
}
