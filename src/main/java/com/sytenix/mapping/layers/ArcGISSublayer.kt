package com.sytenix.mapping.layers

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISMapServiceSublayerInfo
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISSublayer
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.symbology.Renderer

/**
 * Represents a sublayer of a layer.
 */
public sealed class ArcGISSublayer(
    internal val coreArcGISSublayer: CoreArcGISSublayer
) : LayerContent by LayerContentImpl(coreArcGISSublayer),
    Loadable by LoadableImplWithCore(coreArcGISSublayer),
    PopupSource by PopupSourceImpl(coreArcGISSublayer) {

    /**
     * Creates a copy of this sublayer.
     */
    public abstract fun clone(): ArcGISSublayer

    /**
     * Gets the definition expression of the sublayer.
     */
    public open val definitionExpression: String
        get() = coreArcGISSublayer.definitionExpression

    /**
     * The ID of the sublayer.
     */
    public val id: Long
        get() = coreArcGISSublayer.id

    /**
     * Gets whether any labels belonging to the sublayer will be displayed.
     */
    public open val labelsEnabled: Boolean
        get() = coreArcGISSublayer.labelsEnabled

    // The sublayer information from the REST info of the map service, cached after first access.
    private var _mapServiceSublayerInfo: ArcGISMapServiceSublayerInfo? = null

    /**
     * The sublayer information from the REST info of the map service.
     */
    public val mapServiceSublayerInfo: ArcGISMapServiceSublayerInfo?
        get() {
            // Only a non-null info is cached. While the core has none, each access asks the core
            // again and gets null.
            _mapServiceSublayerInfo?.let { return it }
            return ArcGISMapServiceSublayerInfo.Factory.convertToPublic(coreArcGISSublayer.mapServiceSublayerInfo).also {
                _mapServiceSublayerInfo = it
            }
        }

    /**
     * The maximum scale value at which the sublayer will be shown.
     *
     * This value is null if no maximum scale has been set.
     */
    public open val maxScale: Double?
        get() = if (coreArcGISSublayer.maxScale lte 0.0 || coreArcGISSublayer.maxScale.isNaN()) null else coreArcGISSublayer.maxScale

    /**
     * The minimum scale at which the sublayer will be shown.
     *
     * This value is null if no minimum scale has been set.
     */
    public open val minScale: Double?
        get() = if (coreArcGISSublayer.minScale lte 0.0 || coreArcGISSublayer.minScale.isNaN()) null else coreArcGISSublayer.minScale

    /**
     * Maps the core object type to the public enum on every access; the value is not cached.
     */
    internal val objectType: ArcGISSublayerType
        get() = ArcGISSublayerType.Factory.convertToPublic(coreArcGISSublayer.objectType)

    /**
     * The opacity of the sublayer.
     */
    public open val opacity: Float
        get() = coreArcGISSublayer.opacity

    // The renderer for this sublayer, cached after first access.
    private var _renderer: Renderer? = null
    /**
     * Open, so a subclass may supply its own renderer. This base getter caches only a non-null
     * result, so a null renderer is re-read from the core on each access.
     */
    public open val renderer: Renderer?
        get() {
            // return the cached value if it exists
            _renderer?.let { return it }
            // convert using the core and cache the value
            return Renderer.Factory.convertToPublic(coreArcGISSublayer.renderer).also {
                _renderer = it
            }
        }

    /**
     * Indicates whether symbol size is adjusted based on the current map's scale.
     */
    public open val scaleSymbols: Boolean
        get() = coreArcGISSublayer.scaleSymbols

    // The child sublayers of this sublayer, cached after first access.
    private var _sublayers: MutableListImpl<ArcGISSublayer>? = null
    public val sublayers: List<ArcGISSublayer>
        get() {
            // The list is converted once and the same instance is returned on every later access.
            // It is exposed as a read-only List.
            _sublayers?.let {
                // return the cached value
                return it
            }
            // get the sublayers from the core and cache the list
            val list: MutableListImpl<ArcGISSublayer> = coreArcGISSublayer.sublayers.convertToPublic()
            // Stored before returning so that the next call reuses this list instead of converting
            // the core sublayers again.
            _sublayers = list
            return list
        }

    /**
     * Converts a core sublayer to the public subclass that matches its object type.
     */
    internal object Factory : ArcGISSublayerFactory()
}
