package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLNodeType

/**
 * Specifies the type of a KmlNode.
 */
public sealed class KmlNodeType(internal val coreKmlNodeType: CoreKMLNodeType) {
    /**
     * A KmlDocument containing all objects in a KML or KMZ file.
     */
    public object KmlDocument : KmlNodeType(CoreKMLNodeType.KMLDOCUMENT)

    /**
     * A KmlFolder containing a hierarchical structure of other KmlNodes.
     */
    public object KmlFolder : KmlNodeType(CoreKMLNodeType.KMLFOLDER)

    /**
     * A KmlNetworkLink that points to a link of KML data.
     */
    public object KmlNetworkLink : KmlNodeType(CoreKMLNodeType.KMLNETWORKLINK)

    /**
     * A KmlPlacemark defining a geographic location with an associated geometry.
     */
    public object KmlPlacemark : KmlNodeType(CoreKMLNodeType.KMLPLACEMARK)

    /**
     * A KmlPhotoOverlay.
     */
    public object KmlPhotoOverlay : KmlNodeType(CoreKMLNodeType.KMLPHOTOOVERLAY)

    /**
     * A KmlGroundOverlay positioned on a map as a ground texture.
     */
    public object KmlGroundOverlay : KmlNodeType(CoreKMLNodeType.KMLGROUNDOVERLAY)

    /**
     * A KmlScreenOverlay displayed as a fixed element of the viewing window.
     */
    public object KmlScreenOverlay : KmlNodeType(CoreKMLNodeType.KMLSCREENOVERLAY)

    /**
     * A KmlTour defining a sequential tour of objects.
     */
    public object KmlTour : KmlNodeType(CoreKMLNodeType.KMLTOUR)

    /**
     * An unknown type of KmlNode.
     */
    public object Unknown : KmlNodeType(CoreKMLNodeType.UNKNOWN)

    /**
     * Each public object carries its core constant in coreKmlNodeType, which gives the reverse
     * mapping. Keep that constant in step with the branch here.
     */
    internal object Factory {
        fun convertToPublic(coreKmlNodeType: CoreKMLNodeType): KmlNodeType {
            // There is no else branch, so this when must cover every CoreKMLNodeType constant, and
            // a new core constant stops compilation until it is mapped. UNKNOWN maps to Unknown,
            // while KmlNodeFactory returns null for such a node.
            return when(coreKmlNodeType) {
                CoreKMLNodeType.KMLDOCUMENT -> KmlDocument
                CoreKMLNodeType.KMLFOLDER -> KmlFolder
                CoreKMLNodeType.KMLNETWORKLINK -> KmlNetworkLink
                CoreKMLNodeType.KMLPLACEMARK -> KmlPlacemark
                CoreKMLNodeType.KMLPHOTOOVERLAY -> KmlPhotoOverlay
                CoreKMLNodeType.KMLGROUNDOVERLAY -> KmlGroundOverlay
                CoreKMLNodeType.KMLSCREENOVERLAY -> KmlScreenOverlay
                CoreKMLNodeType.KMLTOUR -> KmlTour
                CoreKMLNodeType.UNKNOWN -> Unknown
            }
        }
    }
}
