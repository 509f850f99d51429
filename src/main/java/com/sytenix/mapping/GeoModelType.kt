/*
 * Mirrors the two core geo-model types as singleton objects, each holding its core value. The
 * factory maps a core value back to its matching object.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreGeoModelType

internal sealed class GeoModelType(internal val coreGeoModelType: CoreGeoModelType) {
    object Map : GeoModelType(coreGeoModelType = CoreGeoModelType.MAP)
    object Scene: GeoModelType(coreGeoModelType = CoreGeoModelType.SCENE)

    internal object Factory {
        fun convertToPublic(coreGeoModelType: CoreGeoModelType): GeoModelType {
            return when (coreGeoModelType) {
                CoreGeoModelType.MAP -> Map
                CoreGeoModelType.SCENE -> Scene
            }
        }
    }
}
