package com.sytenix

import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.jni.CoreRGBColor

/**
 * Packs all four channels into one Int, alpha in the top byte, so 0xFF alpha makes the value
 * negative.
 */
@JvmInline
value class Color private constructor(val argb: Int) {

  /**
   * Core byte order differs from argb; getArgb reorders it before storing.
   */
  internal constructor(coreColor: CoreColor) : this(coreColor.getArgb())

  /** Alpha channel */
  val alpha: Int
    get() = (argb shr 24) and 0xff

  /** Red channel */
  val red: Int
    get() = (argb shr 16) and 0xff

  /** Green channel */
  val green: Int
    get() = (argb shr 8) and 0xff

  /** Blue channel */
  val blue: Int
    get() = argb and 0xff
  /**
   * Core representation of this color.
   */
  internal val coreColor: CoreColor
    get() = CoreRGBColor(
      red.toShort(),
      green.toShort(),
      blue.toShort(),
      alpha.toShort()
    )


  /**
   * Component 1
   */
  operator fun component1(): Int = alpha

  /**
   * Component 2
   */
  operator fun component2(): Int = red

  /**
   * Component 3
   */
  operator fun component3(): Int = green

  /**
   * Component 4
   */
  operator fun component4(): Int = blue

  public companion object{
    public fun fromRgba(r: Int, g: Int, b: Int, a: Int = 255): Color {
      // `and` and `shl` are left-associative infix calls, so each term is (x and 0xFF) shl n.
      // Inputs wrap to 8 bits: 256 gives 0, -1 gives 255. fromRgba(255, 128, 0) gives 0xFFFF8000.
      return Color((r and 0xFF shl 16) or (a and 0xFF shl 24) or (g and 0xFF shl 8) or (b and 0xFF))
    }

    /**
     * The hex literal is a Long; toInt keeps the bit pattern, giving a negative Int.
     */
    public val red: Color = Color(0xFFFF0000.toInt())

    /**
     * Green primary color with maximum intensity
     */
    public val green: Color = Color(0xFF00FF00.toInt())

    /**
     * A `Transparent` color with no intensity
     */
    public val transparent: Color = Color(0x00000000)
    /**
     * A `White` color with full intensity
     */
    public val white: Color = Color(-0x1)
    /**
     * A `Black` color with full intensity
     */
    public val black: Color = Color(0xFF000000.toInt())

    /**
     * A `Cyan` color with full intensity
     */
    public val cyan: Color = Color(0xFF00FFFF.toInt())


  }

  /** Handles conversions between internal [CoreColor] and public [Color]. */
  internal object Factory : ColorFactory()

}
