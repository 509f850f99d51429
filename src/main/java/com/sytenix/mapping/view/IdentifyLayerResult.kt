package com.sytenix.mapping.view

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreIdentifyLayerResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.layers.LayerContent
import com.sytenix.mapping.popup.Popup

/**
 * The result of identifying a layer.
 */
public class IdentifyLayerResult internal constructor(internal val coreIdentifyLayerResult: CoreIdentifyLayerResult) {

    /**
     * As in the overlay result, null also means not yet converted, so an error-free result asks
     * the core object each time error is read.
     */
    private var _error: Throwable? = null

    private lateinit var _layerContent: LayerContent

    /** Returns the error encountered when identifying a layer. */
    public val error: Throwable?
        get() {
            // Converted on first access and cached while non-null.
            if (_error == null) {
                _error = coreIdentifyLayerResult.error?.convertToPublic()
            }
            return _error
        }

    /**
     * The GeoElements identified in the layer.
     */
    public val geoElements: List<GeoElement>
        get() = coreIdentifyLayerResult.geoElements.convertToPublic()

    /**
     * The layer content that was identified.
     */
    public val layerContent: LayerContent
        get() {
            // Converted on first access and cached.
            if (!::_layerContent.isInitialized) {
                // The conversion returns a nullable value. Null fails at the double-bang with
                // NullPointerException, and a value that is not a LayerContent fails the cast with
                // ClassCastException. Either way nothing is cached, so the next read tries again.
                _layerContent = coreIdentifyLayerResult.layerContent.convertToPublic<Any?>()!! as LayerContent
            }
            return _layerContent
        }

    /**
     * The popups created from the identified GeoElements (if requested).
     */
    public val popups: List<Popup>
        get() = coreIdentifyLayerResult.popups.convertToPublic()

    /**
     * The results identified in sublayers.
     */
    public val sublayerResults: List<IdentifyLayerResult>
        get() = coreIdentifyLayerResult.sublayerResults.convertToPublic()

    /**
     * A boolean determining if the result set exceeded the maximum features returned when identifying the Layer.
     */
    public val isTransferLimitExceeded: Boolean
        get() = coreIdentifyLayerResult.isTransferLimitExceeded

    internal object Factory : WrappingFactory<CoreIdentifyLayerResult, IdentifyLayerResult>(::IdentifyLayerResult)
}
