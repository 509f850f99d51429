/*
 * Turns a core geometric effect into its public wrapper, and only dash effects are recognised.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreDashGeometricEffect
import com.sytenix.internal.jni.CoreGeometricEffect
import com.sytenix.internal.jni.CoreGeometricEffectType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class GeometricEffectFactory :
    ArcGISFactory<CoreGeometricEffect, GeometricEffect>() {
    /**
     * Convert the core object to the public derived type object.
     */
    override fun convertToPublic(coreObject: CoreGeometricEffect?): GeometricEffect? {
        if (coreObject == null) return null
        // Unknown and any other type give null rather than an error.
        return when (coreObject.objectType) {
            CoreGeometricEffectType.DASHGEOMETRICEFFECT -> {
                // Dash effects are wrapped by DashGeometricEffect's own factory, and the !! throws
                // if that factory returns null.
                DashGeometricEffect.Factory.convertToPublic(coreObject as CoreDashGeometricEffect)!!
            }
            else -> null
        }
    }
}
