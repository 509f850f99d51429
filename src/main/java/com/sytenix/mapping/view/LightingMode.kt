/*
 * Mirrors the three core lighting modes as public singleton objects, each holding its core value,
 * with a factory that maps a core value back to its object.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLightingMode

public sealed class LightingMode private constructor(
        internal val coreLightingMode: CoreLightingMode
) {

    public object NoLight : LightingMode(CoreLightingMode.NOLIGHT)

    public object Light : LightingMode(CoreLightingMode.LIGHT)

    public object LightAndShadows : LightingMode(CoreLightingMode.LIGHTANDSHADOWS)

    internal object Factory {

        /**
         * This when is an expression with no else branch, so it compiles only while it names every
         * core constant.
         */
        fun convertToPublic(coreLightingMode: CoreLightingMode): LightingMode =
                when(coreLightingMode) {
                    CoreLightingMode.NOLIGHT -> NoLight
                    CoreLightingMode.LIGHT -> Light
                    CoreLightingMode.LIGHTANDSHADOWS -> LightAndShadows
                }
    }
}
