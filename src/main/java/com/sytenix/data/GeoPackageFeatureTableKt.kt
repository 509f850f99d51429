@file:JvmName("GeoPackageFeatureTableKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * This feature table wrapped in a [CoreElement].
 */
public val GeoPackageFeatureTable.coreElementForGeoPackageFeatureTable: CoreElement get() = CoreElement.fromGeoPackageFeatureTable(coreGeoPackageFeatureTable)
