@file:JvmName("GeoPackageRasterKt")

package com.sytenix.raster

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a [com.sytenix.internal.jni.CoreElement] with the core GeoPackageRaster set
 */
internal val GeoPackageRaster.coreElementForGeoPackageRaster: CoreElement
    get() = CoreElement.fromGeoPackageRaster(coreGeoPackageRaster)
