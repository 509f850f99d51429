package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreGeometricEffect

/**
 * This class describes an object that can modify the geometric shape of marker placement
 * graphics at various points along a polyline. A set of geometric effects can be exported
 * from ArcGIS Pro and consumed by this SDK. This set of geometric effects can be applied
 * to [LineSymbol]s.
 *
 * cartography line symbols - see CartographicLineSymbol sdk class.
 */
public sealed class GeometricEffect(
    internal val coreGeometricEffect: CoreGeometricEffect
) {
    /**
     * Factory that maps a core effect to its concrete public subclass, or to null for types it
     * does not handle.
     */
    internal object Factory : GeometricEffectFactory()

    /**
     * Returns a deep copy of the current object.
     */
    public abstract fun clone(): GeometricEffect

    /**
     * Determines whether two [GeometricEffect]s are equal based on their properties.
     */
    override fun equals(other: Any?): Boolean {
        // Equality defers to the wrapped core objects, not to wrapper identity. hashCode below
        // also comes from the core object, so both follow the core's notion of sameness.
        return when (other) {
            is GeometricEffect -> coreGeometricEffect.equals(other.coreGeometricEffect)
            else -> false
        }
    }

    /**
     * Gets the type of geometric effect.
     */
    internal val objectType: GeometricEffectType
        get() = GeometricEffectType.Factory.convertToPublic(coreGeometricEffect.objectType)

    /**
     * Gets the hash code for the object.
     */
    override fun hashCode(): Int = coreGeometricEffect.getHash().toInt()

}
