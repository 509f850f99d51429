package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCMarinerSettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The ENC Mariner Settings object contains configuration for an S-52 compliant symbol set.
 *
 * @see com.sytenix.hydrography.EncDisplaySettings.marinerSettings
 */
public class EncMarinerSettings internal constructor(internal val coreEncMarinerSettings: CoreENCMarinerSettings) {

    /**
     * Sets the type of area symbolization that will be used by the ENC Layer.
     *
     * @see com.sytenix.hydrography.EncAreaSymbolizationType
     */
    public var areaSymbolizationType: EncAreaSymbolizationType
        get() = EncAreaSymbolizationType.Factory.convertToPublic(coreEncMarinerSettings.getAreaSymbolizationType())
        set(value) {
            // This wrapper holds no values of its own. Every getter and setter goes straight to
            // the core settings, so a change made through any other reference to the same mariner
            // settings shows up here at once.
            coreEncMarinerSettings.setAreaSymbolizationType(value.coreEncAreaSymbolizationType)
        }

    /**
     * Sets the color scheme type for rendering the ENC data supported by the ENC Layer.
     *
     * @see com.sytenix.hydrography.EncColorScheme
     */
    public var colorScheme: EncColorScheme
        get() = EncColorScheme.Factory.convertToPublic(coreEncMarinerSettings.getColorScheme())
        set(value) {
            // Each sealed value carries its own core value, so the setter needs no lookup. Only
            // the getter maps back, through the factory.
            coreEncMarinerSettings.setColorScheme(value.coreEncColorScheme)
        }

    /**
     * Sets the deep contour depth, which together with [safetyContour] and [shallowContour]
     * determines how depth contours and depth areas will display.
     *
     * @see com.sytenix.hydrography.EncMarinerSettings.safetyContour
     */
    public var deepContour: Double
        get() = coreEncMarinerSettings.getDeepContour()
        set(value) {
            // Deep, safety and shallow depths are each written on their own. Nothing here checks
            // how the three depths relate to each other, so any ordering or range rule is left to
            // the core settings.
            coreEncMarinerSettings.setDeepContour(value)
        }

    /**
     * The Display Categories settings configuration.
     *
     * @see com.sytenix.hydrography.EncDisplayCategories
     */
    private var _displayCategories: EncDisplayCategories? = null
    public val displayCategories: EncDisplayCategories
        get() {
            if (_displayCategories == null) {
                // Wrapped once and cached, so repeated reads return the same EncDisplayCategories
                // object.
                _displayCategories = EncDisplayCategories.Factory.convertToPublic(coreEncMarinerSettings.getDisplayCategories())
            }
            return _displayCategories!!
        }

    /**
     * Whether to display contour labels.
     */
    public var displayContourLabels: Boolean
        get() = coreEncMarinerSettings.getLabelContours()
        set(value) {
            // The public name differs from the core accessor. This flag is the core's
            // label-contours setting.
            coreEncMarinerSettings.setLabelContours(value)
        }

    /**
     * The units setting for the displayed depth.
     *
     * @see com.sytenix.hydrography.EncDisplayDepthUnits
     */
    public var displayDepthUnits: EncDisplayDepthUnits
        get() = EncDisplayDepthUnits.Factory.convertToPublic(coreEncMarinerSettings.getDisplayDepthUnits())
        set(value) {
            coreEncMarinerSettings.setDisplayDepthUnits(value.coreEncDisplayDepthUnits)
        }

    /**
     * Whether isolated dangers are displayed.
     */
    public var displayIsolatedDangers: Boolean
        get() = coreEncMarinerSettings.getIsolatedDangers()
        set(value) {
            coreEncMarinerSettings.setIsolatedDangers(value)
        }

    /**
     * Whether low accuracy symbols are used by the ENC Layer.
     */
    public var displayLowAccuracy: Boolean
        get() = coreEncMarinerSettings.getLowAccuracy()
        set(value) {
            coreEncMarinerSettings.setLowAccuracy(value)
        }

    /**
     * Whether "NOBJNM" values are displayed.
     */
    public var displayNobjnm: Boolean
        get() = coreEncMarinerSettings.getDisplayNOBJNM()
        set(value) {
            coreEncMarinerSettings.setDisplayNOBJNM(value)
        }

    /**
     * Whether to display safety contour labels.
     */
    public var displaySafetyContourLabels: Boolean
        get() = coreEncMarinerSettings.getLabelSafetyContours()
        set(value) {
            // Maps to the core's label-safety-contours setting, which is separate from
            // displayContourLabels.
            coreEncMarinerSettings.setLabelSafetyContours(value)
        }

    /**
     * Returns or sets a boolean indicating whether two-depth shades are used by the ENC Layer.
     */
    public var displayTwoDepthShades: Boolean
        get() = coreEncMarinerSettings.getTwoDepthShades()
        set(value) {
            coreEncMarinerSettings.setTwoDepthShades(value)
        }

    /**
     * Specifies whether "SCAMIN" minimum scale range values are honored.
     */
    public var honorScaMin: Boolean
        get() = coreEncMarinerSettings.getHonorSCAMIN()
        set(value) {
            coreEncMarinerSettings.setHonorSCAMIN(value)
        }

    /**
     * Sets the type of point symbolization that will be used by the ENC Layer.
     *
     * @see com.sytenix.hydrography.EncPointSymbolizationType
     */
    public var pointSymbolizationType: EncPointSymbolizationType
        get() = EncPointSymbolizationType.Factory.convertToPublic(coreEncMarinerSettings.getPointSymbolizationType())
        set(value) {
            coreEncMarinerSettings.setPointSymbolizationType(value.coreEncPointSymbolizationType)
        }

    /**
     * Sets the safety contour depth.
     *
     * @see com.sytenix.hydrography.EncMarinerSettings.deepContour
     */
    public var safetyContour: Double
        get() = coreEncMarinerSettings.getSafetyContour()
        set(value) {
            // Written as given, like deepContour. NaN and negative values are not rejected here.
            coreEncMarinerSettings.setSafetyContour(value)
        }

    /**
     * Sets the shallow contour depth.
     *
     * @see com.sytenix.hydrography.EncMarinerSettings.safetyContour
     */
    public var shallowContour: Double
        get() = coreEncMarinerSettings.getShallowContour()
        set(value) {
            coreEncMarinerSettings.setShallowContour(value)
        }

    /**
     * Whether to symbolize data quality.
     */
    public var symbolizeDataQuality: Boolean
        get() = coreEncMarinerSettings.getDataQuality()
        set(value) {
            coreEncMarinerSettings.setDataQuality(value)
        }

    /**
     * Whether to symbolize the shallow depth pattern.
     */
    public var symbolizeShallowDepthPattern: Boolean
        get() = coreEncMarinerSettings.getShallowDepthPattern()
        set(value) {
            coreEncMarinerSettings.setShallowDepthPattern(value)
        }

    /**
     * Resets the Mariner settings to their defaults.
     */
    public fun resetToDefaults() {
        // Only the core values are reset. The cached displayCategories wrapper is not replaced, so
        // references obtained earlier stay the same object.
        coreEncMarinerSettings.resetToDefaults()
    }

    /**
     * Factory to create the instances of EncMarinerSettings.
     */
    internal object Factory : WrappingFactory<CoreENCMarinerSettings, EncMarinerSettings>(
        ::EncMarinerSettings
    )
}
