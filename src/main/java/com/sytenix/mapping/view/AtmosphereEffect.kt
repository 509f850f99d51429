package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreAtmosphereEffect

/**
 * Represents the effect options for the atmosphere.
 */
public sealed class AtmosphereEffect(internal val coreAtmosphereEffect: CoreAtmosphereEffect) {

    /**
     * No atmosphere effect is applied.
     */
    public object None : AtmosphereEffect(CoreAtmosphereEffect.NONE)

    /**
     * Atmosphere effect is shown only on the horizon of the globe or scene.
     */
    public object HorizonOnly : AtmosphereEffect(CoreAtmosphereEffect.HORIZONONLY)

    /**
     * Atmosphere effect is realistic, which is an optical combination of the sky and ground.
     */
    public object Realistic : AtmosphereEffect(CoreAtmosphereEffect.REALISTIC)

    /**
     * Maps core values back to the public singletons, so an effect read from the core is the same
     * object that was set.
     */
    internal object Factory {
        /**
         * There is no else branch, so a new core constant must be mapped here before this
         * compiles.
         */
        fun convertToPublic(coreAtmosphereEffect: CoreAtmosphereEffect): AtmosphereEffect =
            when (coreAtmosphereEffect) {
                CoreAtmosphereEffect.NONE -> None
                CoreAtmosphereEffect.HORIZONONLY -> HorizonOnly
                CoreAtmosphereEffect.REALISTIC -> Realistic
            }
    }
}
