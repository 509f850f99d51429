package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CorePresetColorRampType

/**
 * Presets that can be used to define the rendering style of the raster.
 */
public sealed class PresetColorRampType(internal val corePresetColorRampType: CorePresetColorRampType) {

    /**
     * None ramp preset type.
     */
    public object None : PresetColorRampType(CorePresetColorRampType.NONE)

    /**
     * Elevation ramp preset type.
     */
    public object Elevation : PresetColorRampType(CorePresetColorRampType.ELEVATION)

    /**
     * DEM screen ramp preset type.
     */
    public object DemScreen : PresetColorRampType(CorePresetColorRampType.DEMSCREEN)

    /**
     * DEM light ramp preset type.
     */
    public object DemLight : PresetColorRampType(CorePresetColorRampType.DEMLIGHT)

    internal object Factory {
        fun convertToPublic(corePresetColorRampType: CorePresetColorRampType): PresetColorRampType {
            // This when has no else branch, so it must cover every CorePresetColorRampType value.
            // A new core value stops compilation until a matching object is added. Each case
            // returns a singleton, so results compare by identity.
            return when (corePresetColorRampType) {
                CorePresetColorRampType.NONE -> None
                CorePresetColorRampType.ELEVATION -> Elevation
                CorePresetColorRampType.DEMSCREEN -> DemScreen
                CorePresetColorRampType.DEMLIGHT -> DemLight
            }
        }
    }
}
