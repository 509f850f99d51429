package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCViewingGroupSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides user configuration of ENC viewing groups.
 */
public class EncViewingGroupSettings internal constructor(
    internal val coreEncViewingGroupSettings: CoreENCViewingGroupSettings
) {

    /**
     * Gets or sets if all isolated dangers should be included.
     */
    public var includeAllIsolatedDangers: Boolean
        get() = coreEncViewingGroupSettings.allIsolatedDangers
        set(includeAllIsolatedDangers) {
            // All state lives in the core object and this setter just forwards the value. Two
            // wrappers built around the same core object therefore see each other's changes.
            coreEncViewingGroupSettings.allIsolatedDangers = includeAllIsolatedDangers
        }

    /**
     * Gets or sets if archipelagic sea lanes should be included.
     */
    public var includeArchipelagicSeaLanes: Boolean
        get() = coreEncViewingGroupSettings.archipelagicSeaLanes
        set(includeArchipelagicSeaLanes) {
            coreEncViewingGroupSettings.archipelagicSeaLanes = includeArchipelagicSeaLanes
        }

    /**
     * Gets or sets if boundaries and limits should be visible.
     */
    public var includeBoundariesAndLimits: Boolean
        get() = coreEncViewingGroupSettings.boundariesAndLimits
        set(includeBoundariesAndLimits) {
            coreEncViewingGroupSettings.boundariesAndLimits = includeBoundariesAndLimits
        }

    /**
     * Gets or sets if buoys, beacons and aids to navigation should be visible.
     */
    public var includeBuoysBeaconsAidsToNavigation: Boolean
        get() = coreEncViewingGroupSettings.buoysBeaconsAidsToNavigation
        set(includeBuoysBeaconsAidsToNavigation) {
            // This flag is separate from includeBuoysBeaconsStructures. This setter writes only
            // buoysBeaconsAidsToNavigation and leaves the other flag untouched.
            coreEncViewingGroupSettings.buoysBeaconsAidsToNavigation =
                includeBuoysBeaconsAidsToNavigation
        }

    /**
     * Gets or sets if buoys, beacons and structures should be visible.
     */
    public var includeBuoysBeaconsStructures: Boolean
        get() = coreEncViewingGroupSettings.buoysBeaconsStructures
        set(includeBuoysBeaconsStructures) {
            // This setter writes only buoysBeaconsStructures. Hiding structures here does not
            // change includeBuoysBeaconsAidsToNavigation.
            coreEncViewingGroupSettings.buoysBeaconsStructures = includeBuoysBeaconsStructures
        }

    /**
     * Gets or sets if chart scale boundaries should be included.
     */
    public var includeChartScaleBoundaries: Boolean
        get() = coreEncViewingGroupSettings.chartScaleBoundaries
        set(includeChartScaleBoundaries) {
            coreEncViewingGroupSettings.chartScaleBoundaries = includeChartScaleBoundaries
        }

    /**
     * Gets or sets if depth contours should be visible.
     */
    public var includeDepthContours: Boolean
        get() = coreEncViewingGroupSettings.depthContours
        set(includeDepthContours) {
            coreEncViewingGroupSettings.depthContours = includeDepthContours
        }

    /**
     * Gets or sets if the drying line should be visible.
     */
    public var includeDryingLine: Boolean
        get() = coreEncViewingGroupSettings.dryingLine
        set(includeDryingLine) {
            coreEncViewingGroupSettings.dryingLine = includeDryingLine
        }

    /**
     * Gets or sets if lights should be visible.
     */
    public var includeLights: Boolean
        get() = coreEncViewingGroupSettings.lights
        set(includeLights) {
            coreEncViewingGroupSettings.lights = includeLights
        }

    /**
     * Gets or sets if magnetic variation should be displayed.
     */
    public var includeMagneticVariation: Boolean
        get() = coreEncViewingGroupSettings.magneticVariation
        set(includeMagneticVariation) {
            // This viewing-group flag is independent of includeMagneticVariationAndSweptDepth in
            // EncTextGroupVisibilitySettings. This setter only touches the viewing-group core
            // object, so the text setting must be changed separately.
            coreEncViewingGroupSettings.magneticVariation = includeMagneticVariation
        }

    /**
     * Gets or sets if other miscellaneous objects should be visible.
     */
    public var includeOtherMiscellaneous: Boolean
        get() = coreEncViewingGroupSettings.otherMiscellaneous
        set(includeOtherMiscellaneous) {
            // This flag and includeStandardMiscellaneous are separate core fields. Setting one
            // here never changes the other.
            coreEncViewingGroupSettings.otherMiscellaneous = includeOtherMiscellaneous
        }

    /**
     * Gets or sets if prohibited and restricted areas should be included.
     */
    public var includeProhibitedAndRestrictedAreas: Boolean
        get() = coreEncViewingGroupSettings.prohibitedAndRestrictedAreas
        set(includeProhibitedAndRestrictedAreas) {
            coreEncViewingGroupSettings.prohibitedAndRestrictedAreas =
                includeProhibitedAndRestrictedAreas
        }

    /**
     * Gets or sets if seabed objects should be visible.
     */
    public var includeSeabed: Boolean
        get() = coreEncViewingGroupSettings.seabed
        set(includeSeabed) {
            coreEncViewingGroupSettings.seabed = includeSeabed
        }

    /**
     * Gets or sets if ships routing systems and ferry routes should be included.
     */
    public var includeShipsRoutingSystemsAndFerryRoutes: Boolean
        get() = coreEncViewingGroupSettings.shipsRoutingSystemsAndFerryRoutes
        set(includeShipsRoutingSystemsAndFerryRoutes) {
            coreEncViewingGroupSettings.shipsRoutingSystemsAndFerryRoutes =
                includeShipsRoutingSystemsAndFerryRoutes
        }

    /**
     * Gets or sets if spot soundings should be included.
     */
    public var includeSpotSoundings: Boolean
        get() = coreEncViewingGroupSettings.spotSoundings
        set(includeSpotSoundings) {
            // This setter changes only the spotSoundings field. includeDepthContours and
            // includeDryingLine keep their current values.
            coreEncViewingGroupSettings.spotSoundings = includeSpotSoundings
        }

    /**
     * Gets or sets if standard miscellaneous objects should be included.
     */
    public var includeStandardMiscellaneous: Boolean
        get() = coreEncViewingGroupSettings.standardMiscellaneous
        set(includeStandardMiscellaneous) {
            coreEncViewingGroupSettings.standardMiscellaneous = includeStandardMiscellaneous
        }

    /**
     * Gets or sets if submarine cables and pipelines should be visible.
     */
    public var includeSubmarineCablesAndPipelines: Boolean
        get() = coreEncViewingGroupSettings.submarineCablesAndPipelines
        set(includeSubmarineCablesAndPipelines) {
            coreEncViewingGroupSettings.submarineCablesAndPipelines =
                includeSubmarineCablesAndPipelines
        }

    /**
     * Gets or sets if tidal objects should be visible.
     */
    public var includeTidal: Boolean
        get() = coreEncViewingGroupSettings.tidal
        set(includeTidal) {
            coreEncViewingGroupSettings.tidal = includeTidal
        }

    /**
     * Resets all settings to their default values.
     */
    public fun resetToDefaults() {
        // This wrapper caches nothing, so after the reset each include property reports the core
        // object's current value. Flags set earlier through this class are not kept or restored.
        coreEncViewingGroupSettings.resetToDefaults()
    }

    /**
     * Wraps core instances in [EncViewingGroupSettings].
     */
    public object Factory : WrappingFactory<
            CoreENCViewingGroupSettings, EncViewingGroupSettings>(::EncViewingGroupSettings)

}
