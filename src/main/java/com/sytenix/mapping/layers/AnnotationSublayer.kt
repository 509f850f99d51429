package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreAnnotationSublayer
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An annotation class that represents an annotation sublayer.
 */
public class AnnotationSublayer(
    internal val coreAnnotationSublayer: CoreAnnotationSublayer,
    addToCache: Boolean
) : LayerContent by LayerContentImpl(coreAnnotationSublayer) {

    init {
        // When addToCache is false, the instance is not registered with Factory.
        if (addToCache) {
            Factory.cache(coreAnnotationSublayer, this)
        }
    }

    /**
     * Gets the definition expression.
     */
    public val definitionExpression: String
        get() = coreAnnotationSublayer.definitionExpression

    /**
     * The maximum scale of this sublayer, or null if it is zero, negative or not a number.
     */
    public val maxScale: Double?
        get() = if (coreAnnotationSublayer.maxScale.lte(0.0) || coreAnnotationSublayer.maxScale.isNaN()) null else coreAnnotationSublayer.maxScale


    /**
     * The minimum scale of this sublayer, or null if it is zero, negative or not a number.
     */
    public val minScale: Double?
        get() = if (coreAnnotationSublayer.minScale.lte(0.0) || coreAnnotationSublayer.minScale.isNaN()) null else coreAnnotationSublayer.minScale

    /**
     * Indicates the opacity of the sublayer.
     */
    public val opacity: Float
        get() = coreAnnotationSublayer.opacity

    /**
     * Indicates whether symbols of the sublayer are scaled.
     */
    public val scaleSymbols: Boolean
        get() = coreAnnotationSublayer.scaleSymbols

    /**
     * The ID of the sublayer.
     */
    public val sublayerId: Long
        get() = coreAnnotationSublayer.sublayerId

    internal object Factory : WrapperCachingFactory<CoreAnnotationSublayer, AnnotationSublayer>(
        ::AnnotationSublayer
    )

}
