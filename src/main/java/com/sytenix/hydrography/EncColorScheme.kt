package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCColorScheme

/**
 * Describes the color scheme to be applied, based on ambient lighting conditions.
 */
public sealed class EncColorScheme(
  internal val coreEncColorScheme: CoreENCColorScheme
) {

  /**
   * Suitable for normal daylight viewing conditions.
   */
  public object Day : EncColorScheme(CoreENCColorScheme.DAY)

  /**
   * Suitable when viewing conditions require a modest level of screen brightness.
   */
  public object Dusk : EncColorScheme(CoreENCColorScheme.DUSK)

  /**
   * Suitable when some darkness is necessary and minimal glare is required.
   */
  public object Night : EncColorScheme(CoreENCColorScheme.NIGHT)

  /**
   * Each case returns its singleton object, so converted schemes compare equal by identity.
   */
  internal object Factory {

    /**
     * The when has no else branch, so a new core scheme fails to compile until it is mapped here.
     */
    fun convertToPublic(coreEncColorScheme: CoreENCColorScheme): EncColorScheme {
      return when (coreEncColorScheme) {
        CoreENCColorScheme.DAY -> Day
        CoreENCColorScheme.DUSK -> Dusk
        CoreENCColorScheme.NIGHT -> Night
      }
    }
  }
}
