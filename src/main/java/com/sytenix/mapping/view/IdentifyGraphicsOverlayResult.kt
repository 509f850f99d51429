package com.sytenix.mapping.view

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreIdentifyGraphicsOverlayResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.popup.Popup

/**
 * The result of identifying graphics in a graphics overlay.
 */
public class IdentifyGraphicsOverlayResult internal constructor(
    internal val coreIdentifyGraphicsOverlayResult: CoreIdentifyGraphicsOverlayResult
) {

    /**
     * Null stands both for not yet converted and for no error, so a result without an error
     * queries the core object again on every access.
     */
    private var _error: Throwable? = null

    /**
     * Uses lateinit with an isInitialized check, unlike _error, because the overlay is never null
     * once converted.
     */
    private lateinit var _graphicsOverlay: GraphicsOverlay

    /**
     * The error, or null if there was no error identifying the results.
     */
    public val error: Throwable?
        get() {
            // Converted on first access and cached while non-null.
            if (_error == null) {
                _error = coreIdentifyGraphicsOverlayResult.error?.convertToPublic()
            }
            return _error
        }

    /**
     * The identified graphics.
     */
    public val graphics: List<Graphic>
        get() = coreIdentifyGraphicsOverlayResult.graphics.convertToPublic()

    /**
     * The overlay that was identified.
     */
    public val graphicsOverlay: GraphicsOverlay
        get() {
            // Converted on first access and cached.
            if (!::_graphicsOverlay.isInitialized) {
                // The double-bang throws NullPointerException if the conversion yields null; after
                // one success, the same wrapper is returned on every read.
                _graphicsOverlay = GraphicsOverlay.Factory.convertToPublic(coreIdentifyGraphicsOverlayResult.graphicsOverlay)!!
            }
            return _graphicsOverlay
        }

    /**
     * The popups created from identified graphics (if requested).
     */
    public val popups: List<Popup>
        get() = coreIdentifyGraphicsOverlayResult.popups.convertToPublic()

    internal object Factory: WrappingFactory<CoreIdentifyGraphicsOverlayResult, IdentifyGraphicsOverlayResult>(::IdentifyGraphicsOverlayResult)

}
