@file:JvmName("ColorKt")

package com.sytenix

import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.jni.CoreRGBColor

// Swaps the lowest and third byte of the core color value; the other two bytes stay in place.
public fun CoreColor.getArgb(): Int {
  // Throws ClassCastException if this is not a CoreRGBColor.
  val composite = (this as CoreRGBColor).getRGBA().toInt()
  // Example: 0x11223344 becomes 0x11443322.
  return ((composite and 0xFF0000) shr 16) or
          ((composite and 0xFF00FF.inv()) or
          ((composite and 0x0000FF) shl 16))
}
