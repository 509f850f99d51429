/*
 * Turns a core KML container into its public wrapper by checking the core node type and handing
 * off to the document or folder factory; a null input or any other node type returns null.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLContainer
import com.sytenix.internal.jni.CoreKMLDocument
import com.sytenix.internal.jni.CoreKMLFolder
import com.sytenix.internal.jni.CoreKMLNodeType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class KmlContainerFactory : ArcGISFactory<CoreKMLContainer, KmlContainer>() {
    override fun convertToPublic(coreObject: CoreKMLContainer?): KmlContainer? {
        var container: KmlContainer? = null
        coreObject?.let {
            when (it.objectType) {
                CoreKMLNodeType.KMLDOCUMENT -> {
                    // a KmlDocument
                    val document = coreObject as CoreKMLDocument
                    // The cast holds because the node type is KMLDOCUMENT, and the non-null
                    // assertion means a null result from the document factory throws here.
                    container = KmlDocument.convertToPublic(document)!!
                }
                CoreKMLNodeType.KMLFOLDER -> {
                    // a KmlFolder
                    val folder = coreObject as CoreKMLFolder
                    // The same pattern applies for folders, with the cast justified by the
                    // KMLFOLDER type check.
                    container = KmlFolder.Factory.convertToPublic(folder)!!
                }
                else -> {}
            }
        }
        return container
    }
}
