package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreBingMapsLayerStyle

/**
 * The style of the Bing maps to display.
 */
public sealed class BingMapsLayerStyle protected constructor(
    internal val coreBingMapsLayerStyle: CoreBingMapsLayerStyle
) {

    /**
     * Displays aerial or satellite imagery with no labels or other annotation.
     */
    public object Aerial : BingMapsLayerStyle(CoreBingMapsLayerStyle.AERIAL)

    /**
     * Displays combined aerial or satellite imagery with annotation such as road and 
     * place labels.
     */
    public object Hybrid : BingMapsLayerStyle(CoreBingMapsLayerStyle.HYBRID)

    /**
     * Displays the standard base map with roads, place names, and shaded relief.
     */
    public object Road : BingMapsLayerStyle(CoreBingMapsLayerStyle.ROAD)

    /**
     * Contains static methods for creating BingMapLayerStyle from CoreBingMapsLayerStyle.
     */
    internal object Factory {

        /**
         * Creates a [BingMapsLayerStyle] from [CoreBingMapsLayerStyle].
         */
        fun convertToPublic(coreBingMapsLayerStyle: CoreBingMapsLayerStyle): BingMapsLayerStyle {
            // Every core value is covered. UNKNOWN throws, so the style getter fails when the core
            // reports it.
            return when (coreBingMapsLayerStyle) {
                CoreBingMapsLayerStyle.AERIAL -> Aerial
                CoreBingMapsLayerStyle.HYBRID -> Hybrid
                CoreBingMapsLayerStyle.ROAD -> Road
                CoreBingMapsLayerStyle.UNKNOWN ->
                    throw IllegalArgumentException("Could not convert internal BingMapsLayerStyle value to public type.")
            }
        }
    }
}
