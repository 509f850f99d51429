/*
 * Maps the core library's antialiasing values one to one onto public singleton objects, each
 * keeping its core value in coreAntialiasingMode so code in this module can get back to it.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreAntialiasingMode

/**
 * The antialiasing mode of a map service document.
 */
public sealed class AntialiasingMode(internal val coreAntialiasingMode: CoreAntialiasingMode) {

  public object None : AntialiasingMode(CoreAntialiasingMode.NONE)
  public object Fastest : AntialiasingMode(CoreAntialiasingMode.FASTEST)
  public object Fast : AntialiasingMode(CoreAntialiasingMode.FAST)
  public object Normal : AntialiasingMode(CoreAntialiasingMode.NORMAL)
  public object Best : AntialiasingMode(CoreAntialiasingMode.BEST)

  public object Factory {
    /**
     * The when has no else branch, so a value added to CoreAntialiasingMode needs its own object
     * and branch here.
     */
    public fun convertToPublic(coreAntialiasingMode: CoreAntialiasingMode): AntialiasingMode =
      when (coreAntialiasingMode) {
        CoreAntialiasingMode.NONE -> None
        CoreAntialiasingMode.FASTEST -> Fastest
        CoreAntialiasingMode.FAST -> Fast
        CoreAntialiasingMode.NORMAL -> Normal
        CoreAntialiasingMode.BEST -> Best
      }
  }
}
