package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSpaceEffect

/**
 * Specifies the effect shown in the space around the scene.
 */
public sealed class SpaceEffect private constructor(
  internal val coreSpaceEffect: CoreSpaceEffect
) {

  /**
   * A view of stars.
   */
  public object Stars : SpaceEffect(CoreSpaceEffect.STARS)

  /**
   * A transparent space.
   */
  public object Transparent : SpaceEffect(CoreSpaceEffect.TRANSPARENT)

  internal object Factory {
    /**
     * The when has no else branch, so a new core space effect stops this from compiling until it
     * gets a matching object here.
     */
    fun convertToPublic(coreSpaceEffect: CoreSpaceEffect): SpaceEffect = when (coreSpaceEffect) {
      CoreSpaceEffect.STARS ->
        Stars
      CoreSpaceEffect.TRANSPARENT ->
        Transparent
    }
  }
}
