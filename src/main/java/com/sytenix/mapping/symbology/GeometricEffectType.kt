package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreGeometricEffectType

/**
 * A geometric effect type. It identifies the particular effect class. Geometric effects
 * allow you to modify LineSymbols using custom properties or geometric properties like
 * the curvature of a line. The geometric effect may be applied to lines symbolized with
 * simple or multi line symbology. The effect is specified in a string format, a
 * serialized representation. The SDK is responsible for interpreting the formatted string.
 *
 * Geometric effects describe changes to a line symbol based on geometry properties.
 * For example an arrow can be added at the end of a line, the line can be made to use
 * dashes, or the line itself can be curved. Geometric effects can modify both cartography
 * line symbols as well as simple line symbols.
 */
public sealed class GeometricEffectType(internal val coreGeometricEffectType: CoreGeometricEffectType) {

    /**
     * Unknown type of geometric effect.
     */
    public object Unknown : GeometricEffectType(CoreGeometricEffectType.UNKNOWN)

    /**
     * Geometric effect type for dashes.
     */
    public object DashGeometricEffect : GeometricEffectType(CoreGeometricEffectType.DASHGEOMETRICEFFECT)

    internal object Factory {
        fun convertToPublic(coreGeometricEffectType: CoreGeometricEffectType): GeometricEffectType {
            // Unlike GeometricEffectFactory, this maps Unknown as well, and it has no else branch,
            // so new core types must be added here.
            return when (coreGeometricEffectType) {
                CoreGeometricEffectType.UNKNOWN -> Unknown
                CoreGeometricEffectType.DASHGEOMETRICEFFECT -> DashGeometricEffect
            }
        }
    }
}
