/*
 * Maps a core color style to the public wrapper that matches its reported style type. It casts the
 * core object to its concrete core subclass and delegates to that subclass's factory. Null input,
 * and any style type not listed, give null. Because of the non-null assertions, a subclass factory
 * that returns null throws instead of passing null through.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLColorStyle
import com.sytenix.internal.jni.CoreKMLIconStyle
import com.sytenix.internal.jni.CoreKMLLabelStyle
import com.sytenix.internal.jni.CoreKMLLineStyle
import com.sytenix.internal.jni.CoreKMLPolygonStyle
import com.sytenix.internal.jni.CoreKMLStyleType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The factory for creating [KmlColorStyle]'s based on [KmlStyleType]
 */
internal open class KmlColorStyleFactory : ArcGISFactory<CoreKMLColorStyle, KmlColorStyle>() {

    override fun convertToPublic(coreObject: CoreKMLColorStyle?): KmlColorStyle? {
        if (coreObject == null) return null
        // Each cast relies on objectType agreeing with the core object's actual class; if they
        // disagree, a ClassCastException is thrown.
        return when (coreObject.objectType) {
            CoreKMLStyleType.KMLICONSTYLE -> KmlIconStyle.Factory.convertToPublic(coreObject as CoreKMLIconStyle)!!
            CoreKMLStyleType.KMLLABELSTYLE -> KmlLabelStyle.Factory.convertToPublic(coreObject as CoreKMLLabelStyle)!!
            CoreKMLStyleType.KMLLINESTYLE -> KmlLineStyle.Factory.convertToPublic(coreObject as CoreKMLLineStyle)!!
            CoreKMLStyleType.KMLPOLYGONSTYLE -> KmlPolygonStyle.Factory.convertToPublic(coreObject as CoreKMLPolygonStyle)!!
            else -> null
        }
    }
}
