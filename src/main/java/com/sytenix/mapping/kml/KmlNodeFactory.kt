/*
 * Turns a core KML node into the matching public KmlNode subclass by switching on the node type
 * the core object reports and handing it to that subclass's own factory. KmlNode.Factory extends
 * this class, and KmlNode uses it to build parentNode.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLDocument
import com.sytenix.internal.jni.CoreKMLFolder
import com.sytenix.internal.jni.CoreKMLGroundOverlay
import com.sytenix.internal.jni.CoreKMLNetworkLink
import com.sytenix.internal.jni.CoreKMLNode
import com.sytenix.internal.jni.CoreKMLNodeType
import com.sytenix.internal.jni.CoreKMLPhotoOverlay
import com.sytenix.internal.jni.CoreKMLPlacemark
import com.sytenix.internal.jni.CoreKMLScreenOverlay
import com.sytenix.internal.jni.CoreKMLTour
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class KmlNodeFactory : ArcGISFactory<CoreKMLNode, KmlNode>() {
    override fun convertToPublic(coreObject: CoreKMLNode?): KmlNode? {
        // A null core object makes the subject null, which matches no branch, so the else case
        // returns null; the same happens for UNKNOWN.
        val kmlNode: KmlNode? = when(coreObject?.objectType) {
            // Each cast relies on objectType matching the core object's real class, and the !!
            // assumes a non-null core object always gives a non-null wrapper.
            CoreKMLNodeType.KMLDOCUMENT -> KmlDocument.Factory.convertToPublic(coreObject as CoreKMLDocument)!!
            CoreKMLNodeType.KMLFOLDER -> KmlFolder.Factory.convertToPublic(coreObject as CoreKMLFolder)!!
            CoreKMLNodeType.KMLGROUNDOVERLAY -> KmlGroundOverlay.Factory.convertToPublic(coreObject as CoreKMLGroundOverlay)!!
            CoreKMLNodeType.KMLNETWORKLINK -> KmlNetworkLink.Factory.convertToPublic(coreObject as CoreKMLNetworkLink)!!
            CoreKMLNodeType.KMLPHOTOOVERLAY -> KmlPhotoOverlay.Factory.convertToPublic(coreObject as CoreKMLPhotoOverlay)!!
            CoreKMLNodeType.KMLPLACEMARK -> KmlPlacemark.Factory.convertToPublic(coreObject as CoreKMLPlacemark)!!
            CoreKMLNodeType.KMLSCREENOVERLAY -> KmlScreenOverlay.Factory.convertToPublic(coreObject as CoreKMLScreenOverlay)!!
            CoreKMLNodeType.KMLTOUR -> KmlTour.Factory.convertToPublic(coreObject as CoreKMLTour)!!
            else -> null
        }
        return kmlNode
    }
}
