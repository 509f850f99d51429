package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCLayer

/**
 * Holds static environment settings that are used to control the look of ENCLayers by [EncLayer].
 * These settings are shared by all ENCLayers.
 *
 * @see EncLayer
 */
public object EncEnvironmentSettings {
    /**
     * Fetched once, when this object is first used. These settings are shared by all ENC layers,
     * so any change made here affects every layer.
     */
    private val coreEncEnvironmentSettings = CoreENCLayer.getEnvironmentSettings()

    /**
     * The resource path for the symbol dictionary file and the resource folder
     * which contains the symbol and lookup tables, color table and portrayal catalog folder.
     */
    public var resourcePath: String?
        get() = coreEncEnvironmentSettings.getResourcePath()
        set(value) {
            // Written straight through to the shared core settings. The value, including null, is
            // passed on exactly as given.
            coreEncEnvironmentSettings.setResourcePath(value)
        }

    /**
     * Specifies where the unpacked SENC files will reside.
     */
    public var sencDataPath: String?
        get() = coreEncEnvironmentSettings.getSENCDataPath()
        set(value) {
            coreEncEnvironmentSettings.setSENCDataPath(value)
        }

    /**
     * The Display Settings configuration object contains settings that are applied to all ENCLayers.
     * It provides the ability to modify multiple settings for one or more ENCLayers.
     *
     * @see EncDisplaySettings
     * @see EncLayer
     */
    private var _displaySettings: EncDisplaySettings? = null
    public val displaySettings: EncDisplaySettings
        get() {
            // Cached after the first read, so the same EncDisplaySettings instance and its own
            // cached children are returned each time.
            if (_displaySettings == null) {
                _displaySettings = EncDisplaySettings.Factory.convertToPublic(coreEncEnvironmentSettings.getDisplaySettings())
            }
            return _displaySettings!!
        }
}
