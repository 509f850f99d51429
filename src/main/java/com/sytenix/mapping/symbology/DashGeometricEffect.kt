package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDashGeometricEffect
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geometric effect that replaces the line using a specified pattern of shorter lines and
 * spaces.
 */
public class DashGeometricEffect internal constructor(coreDashGeometricEffect: CoreDashGeometricEffect) : GeometricEffect(coreDashGeometricEffect) {
    /**
     * Kept as a typed reference so the dash-specific core members can be reached without casting
     * the base effect.
     */
    internal val coreDashGeometricEffect = coreDashGeometricEffect
    
    /**
     * Creates a [DashGeometricEffect] with the specified [dashTemplate].
     */
    public constructor(dashTemplate: Iterable<@JvmSuppressWildcards Double> = emptyList()) : this(CoreDashGeometricEffect(dashTemplate.createCoreVector(CoreElementType.FLOAT64)))
    
    private lateinit var _dashTemplate : MutableListImpl<Double>
    
    /**
     * The dash template is a list of numbers representing the pattern of line and blank space to use. Each single number defines the length for a dash or space on the line.
     */
    public val dashTemplate: List<Double>
        get() {
            // The template is converted from the core vector only on first read; later reads
            // return the same list instance.
            if (::_dashTemplate.isInitialized) return _dashTemplate
            _dashTemplate = coreDashGeometricEffect.dashTemplate.convertToPublic()
            return _dashTemplate
        }
    
    override fun clone(): DashGeometricEffect {
        // Cloning copies the core effect and wraps the copy, so the clone never shares this
        // wrapper's cached template.
        return Factory.convertToPublic(coreDashGeometricEffect.clone() as CoreDashGeometricEffect)!!
    }
    
    internal object Factory : WrappingFactory<CoreDashGeometricEffect, DashGeometricEffect>(::DashGeometricEffect)
}
