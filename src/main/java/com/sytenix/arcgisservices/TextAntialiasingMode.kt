package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTextAntialiasingMode

/**
 * The AntialiasingMode enumeration specifies supported text antialiasing modes.
 */
public sealed class TextAntialiasingMode(
    internal val coreTextAntialiasingMode: CoreTextAntialiasingMode
) {
    /**
     * Labels are rendered without Antialiasing.
     */
    public object None : TextAntialiasingMode(CoreTextAntialiasingMode.NONE)

    /**
     * Antialiasing is used when rendering the labels according to the recommendations of the renderer.
     */
    public object Normal : TextAntialiasingMode(CoreTextAntialiasingMode.NORMAL)

    /**
     * Antialiasing is always used for the labels whether recommended by the renderer or not.
     */
    public object Force : TextAntialiasingMode(CoreTextAntialiasingMode.FORCE)

    /**
     * Turns a core value back into its public singleton, so each call returns the same shared
     * object and identity comparison works.
     */
    public object Factory {
        public fun convertToPublic(coreTextAntialiasingMode: CoreTextAntialiasingMode): TextAntialiasingMode {
            // This is an expression with no else branch, so a new core value will not compile
            // until it gets a case here.
            return when (coreTextAntialiasingMode) {
                CoreTextAntialiasingMode.NONE -> None
                CoreTextAntialiasingMode.NORMAL -> Normal
                CoreTextAntialiasingMode.FORCE -> Force
            }
        }
    }
}
