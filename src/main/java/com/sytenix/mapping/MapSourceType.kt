package com.sytenix.mapping

import com.sytenix.internal.jni.CoreMapSourceType

/**
 * Each subtype is a singleton carrying one CoreMapSourceType value, and convertToPublic gives the
 * reverse mapping.
 */
public sealed class MapSourceType(
    internal val coreMapSourceType: CoreMapSourceType
) {
    /**
     * The map is created from a web map [com.sytenix.portal.PortalItem]
     */
    public object Webmap: MapSourceType(CoreMapSourceType.WEBMAP)

    /**
     * The map is created from a mobile map package
     */
    public object MobileMapPackage: MapSourceType(CoreMapSourceType.MOBILEMAPPACKAGE)

    internal companion object Factory {
        fun convertToPublic(
            coreMapSourceType: CoreMapSourceType
        ): MapSourceType {
            // There is no else branch, so a new core value breaks compilation here until it is
            // mapped.
            return when (coreMapSourceType) {
                CoreMapSourceType.WEBMAP -> Webmap
                CoreMapSourceType.MOBILEMAPPACKAGE -> MobileMapPackage
            }
        }
    }
}
