package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCDisplaySettings
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides the ability to modify multiple settings for one or more ENC layers.
 *
 * Use this class to control various settings including Mariner settings.
 *
 * @see EncEnvironmentSettings.displaySettings
 * @see com.sytenix.hydrography.EncLayer
 */
public class EncDisplaySettings internal constructor(internal val coreEncDisplaySettings: CoreENCDisplaySettings) {

    /**
     * The Mariner Settings object contains configuration for an S-52 compliant symbol set.
     *
     * @see com.sytenix.hydrography.EncEnvironmentSettings.displaySettings
     */
    private var _marinerSettings: EncMarinerSettings? = null
    /**
     * Built on first read and cached, so every later read returns this same EncMarinerSettings
     * wrapper instead of wrapping the core object again.
     */
    public val marinerSettings: EncMarinerSettings
        get() {
            if (_marinerSettings == null) {
                _marinerSettings = EncMarinerSettings.Factory.convertToPublic(coreEncDisplaySettings.getMarinerSettings())
            }
            // Non-null here because the branch above assigns it when null. The `!!` is needed
            // because a mutable var property cannot be smart-cast.
            return _marinerSettings!!
        }

    /**
     * Text group allows you to control the visibility of multiple related sets of text.
     *
     * You can get or set a text group to filter ENC features with text descriptions.
     *
     * @see com.sytenix.hydrography.EncTextGroup
     */
    private var _textGroupVisibilitySettings: EncTextGroupVisibilitySettings? = null
    public val textGroupVisibilitySettings: EncTextGroupVisibilitySettings
        get() {
            if (_textGroupVisibilitySettings == null) {
                // Same lazy caching as marinerSettings. The wrapper is created once, then reused
                // on every read.
                _textGroupVisibilitySettings = EncTextGroupVisibilitySettings.Factory.convertToPublic(coreEncDisplaySettings.getTextGroupVisibilitySettings())
            }
            return _textGroupVisibilitySettings!!
        }

    /**
     * ENC supports various viewing groups and points.
     *
     * Each viewing group controls the display of multiple related features.
     *
     * @see com.sytenix.hydrography.EncViewingGroup
     */
    private var _viewingGroupSettings: EncViewingGroupSettings? = null
    public val viewingGroupSettings: EncViewingGroupSettings
        get() {
            if (_viewingGroupSettings == null) {
                // Same lazy caching as marinerSettings. Earlier references to viewingGroupSettings
                // stay the same object.
                _viewingGroupSettings = EncViewingGroupSettings.Factory.convertToPublic(coreEncDisplaySettings.getViewingGroupSettings())
            }
            return _viewingGroupSettings!!
        }

   /**
    * Factory to create the instances of EncDisplaySettings.
    */
    internal object Factory : WrappingFactory<CoreENCDisplaySettings, EncDisplaySettings>(
        ::EncDisplaySettings
    )
}
