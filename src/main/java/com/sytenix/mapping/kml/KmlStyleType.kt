package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLStyleType

/**
 * The style type indicates which type of style is belonging to a [KmlStyle].
 *
 */
sealed class KmlStyleType(internal val coreKmlStyleType: CoreKMLStyleType) {

    /** The style contains styles that are not understood by [KmlStyle]. */
    object Unknown: KmlStyleType(CoreKMLStyleType.UNKNOWN)

    /** The style contains line styling properties. */
    object KmlLineStyle: KmlStyleType(CoreKMLStyleType.KMLLINESTYLE)

    /** The style contains icon styling properties. */
    object KmlIconStyle: KmlStyleType(CoreKMLStyleType.KMLICONSTYLE)

    /** The style contains polygon styling properties. */
    object KmlPolygonStyle: KmlStyleType(CoreKMLStyleType.KMLPOLYGONSTYLE)

    /** The style contains label styling properties. */
    object KmlLabelStyle: KmlStyleType(CoreKMLStyleType.KMLLABELSTYLE)

    object Factory {
        /**
         * The `when` has no else branch. A value added to the core enum will fail to compile here
         * until it is mapped.
         */
        fun convertToPublic(coreKmlStyleType: CoreKMLStyleType): KmlStyleType =
            when (coreKmlStyleType) {
                CoreKMLStyleType.UNKNOWN -> Unknown
                // Inside this class, KmlLineStyle and the other style names refer to the nested
                // objects, not to the style classes of the same names.
                CoreKMLStyleType.KMLLINESTYLE -> KmlLineStyle
                CoreKMLStyleType.KMLICONSTYLE -> KmlIconStyle
                CoreKMLStyleType.KMLPOLYGONSTYLE -> KmlPolygonStyle
                CoreKMLStyleType.KMLLABELSTYLE -> KmlLabelStyle
            }
    }
}
