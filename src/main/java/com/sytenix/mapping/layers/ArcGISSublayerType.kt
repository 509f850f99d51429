package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISSublayerType

/** Definition of the arcgis sublayer types.
 */
public sealed class ArcGISSublayerType(
    internal val coreArcGISSublayerType: CoreArcGISSublayerType
) {
    /** The sublayer type is ArcGISMapImageSublayer.
     */
    public object ArcGISMapImageSublayer :
        ArcGISSublayerType(CoreArcGISSublayerType.ARCGISMAPIMAGESUBLAYER)

    /** The sublayer type is ArcGISTiledSublayer.
     */
    public object ArcGISTiledSublayer :
        ArcGISSublayerType(CoreArcGISSublayerType.ARCGISTILEDSUBLAYER)

    /** The sublayer type is SubtypeSublayer.
     */
    public object SubtypeSublayer : ArcGISSublayerType(CoreArcGISSublayerType.SUBTYPESUBLAYER)

    /** The sublayer type is unknown.
     */
    public object Unknown : ArcGISSublayerType(CoreArcGISSublayerType.UNKNOWN)

    // factory for ArcGISSublayerType
    internal object Factory {
        /**
         * The when has no else branch, so it must cover every core value. A new core value stops
         * compilation until it is mapped here. Each value maps to a singleton, so results can be
         * compared by identity.
         */
        internal fun convertToPublic(coreArcGISSublayerType: CoreArcGISSublayerType): ArcGISSublayerType {
            return when (coreArcGISSublayerType) {
                CoreArcGISSublayerType.ARCGISMAPIMAGESUBLAYER -> ArcGISMapImageSublayer
                CoreArcGISSublayerType.ARCGISTILEDSUBLAYER -> ArcGISTiledSublayer
                CoreArcGISSublayerType.SUBTYPESUBLAYER -> SubtypeSublayer
                CoreArcGISSublayerType.UNKNOWN -> Unknown
            }
        }
    }
}
