package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDrawRequestedCallbackListener

/**
 * Called when the core view asks for a new frame to be drawn.
 */
internal fun interface OnDrawRequestedListener : CoreDrawRequestedCallbackListener
