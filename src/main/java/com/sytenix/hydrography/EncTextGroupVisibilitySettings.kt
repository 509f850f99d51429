package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCTextGroupVisibilitySettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * ENC text group visibility settings.
 */
public class EncTextGroupVisibilitySettings internal constructor(
    internal val coreEncTextGroupVisibilitySettings: CoreENCTextGroupVisibilitySettings
) {

    /**
     * Gets or sets if berth numbers should be visible.
     */
    public var includeBerthNumber: Boolean
        get() = coreEncTextGroupVisibilitySettings.berthNumber
        set(includeBerthNumber) {
            // The flag is written straight through to the core object and never stored in this
            // wrapper. The getter re-reads the core each time, so a read after any change made
            // through the core reflects that change.
            coreEncTextGroupVisibilitySettings.berthNumber = includeBerthNumber
        }

    /**
     * Gets or sets if current velocity should be visible.
     */
    public var includeCurrentVelocity: Boolean
        get() = coreEncTextGroupVisibilitySettings.currentVelocity
        set(includeCurrentVelocity) {
            coreEncTextGroupVisibilitySettings.currentVelocity = includeCurrentVelocity
        }

    /**
     * Gets or sets if geographic names should be visible.
     */
    public var includeGeographicNames: Boolean
        get() = coreEncTextGroupVisibilitySettings.geographicNames
        set(includeGeographicNames) {
            // Each setter writes only its own core field. Changing one text group leaves every
            // other flag here as it was.
            coreEncTextGroupVisibilitySettings.geographicNames = includeGeographicNames
        }

    /**
     * Gets or sets if the height of an islet or land feature should be visible.
     */
    public var includeHeightOfIsletOrLandFeature: Boolean
        get() = coreEncTextGroupVisibilitySettings.heightOfIsletOrLandFeature
        set(includeHeightOfIsletOrLandFeature) {
            coreEncTextGroupVisibilitySettings.heightOfIsletOrLandFeature = includeHeightOfIsletOrLandFeature
        }

    /**
     * Gets or sets if important text should be visible.
     */
    public var includeImportantText: Boolean
        get() = coreEncTextGroupVisibilitySettings.importantText
        set(includeImportantText) {
            coreEncTextGroupVisibilitySettings.importantText = includeImportantText
        }

    /**
     * Gets or sets if light descriptions should be visible.
     */
    public var includeLightDescription: Boolean
        get() = coreEncTextGroupVisibilitySettings.lightDescription
        set(includeLightDescription) {
            coreEncTextGroupVisibilitySettings.lightDescription = includeLightDescription
        }

    /**
     * Gets or sets if magnetic variation and swept depth should be visible.
     */
    public var includeMagneticVariationAndSweptDepth: Boolean
        get() = coreEncTextGroupVisibilitySettings.magneticVariationAndSweptDepth
        set(includeMagneticVariationAndSweptDepth) {
            // Magnetic variation and swept depth share this one flag, so this class cannot show
            // one of them while hiding the other.
            coreEncTextGroupVisibilitySettings.magneticVariationAndSweptDepth =
                includeMagneticVariationAndSweptDepth
        }

    /**
     * Gets or sets if names for position reporting should be visible.
     */
    public var includeNamesForPositionReporting: Boolean
        get() = coreEncTextGroupVisibilitySettings.namesForPositionReporting
        set(includeNamesForPositionReporting) {
            coreEncTextGroupVisibilitySettings.namesForPositionReporting =
                includeNamesForPositionReporting
        }

    /**
     * Gets or sets if the nature of the seabed should be visible.
     */
    public var includeNatureOfSeabed: Boolean
        get() = coreEncTextGroupVisibilitySettings.natureOfSeabed
        set(includeNatureOfSeabed) {
            coreEncTextGroupVisibilitySettings.natureOfSeabed = includeNatureOfSeabed
        }

    /**
     * Gets or sets if notes on chart data should be visible.
     */
    public var includeNoteOnChartData: Boolean
        get() = coreEncTextGroupVisibilitySettings.noteOnChartData
        set(includeNoteOnChartData) {
            coreEncTextGroupVisibilitySettings.noteOnChartData = includeNoteOnChartData
        }

    /**
     * Resets all settings to their default values.
     */
    public fun resetToDefaults() {
        // This class keeps no copy of any flag, so after this call every include property here
        // reads back whatever values the core object now holds.
        coreEncTextGroupVisibilitySettings.resetToDefaults()
    }

    /**
     * Wraps core instances in [EncTextGroupVisibilitySettings].
     */
    public object Factory : WrappingFactory<
            CoreENCTextGroupVisibilitySettings, EncTextGroupVisibilitySettings>(
        ::EncTextGroupVisibilitySettings
    )

}
