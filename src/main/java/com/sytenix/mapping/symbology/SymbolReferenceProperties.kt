package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolReferenceProperties
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class that defines scale properties of a symbol reference.
 *
 * @param coreSymbolReferenceProperties the wrapped symbol reference properties.
 */
public class SymbolReferenceProperties internal constructor(
    internal val coreSymbolReferenceProperties: CoreSymbolReferenceProperties
) {

    /**
     * A class that defines scale properties of a symbol reference.
     *
     * Null, NaN or negative values are replaced by 0.0.
     *
     * @param minScale the minimum scale.
     * @param maxScale the maximum scale.
     */
    public constructor(minScale: Double? = null, maxScale: Double? = null) : this(
        CoreSymbolReferenceProperties(
            if (minScale != null && !minScale.isNaN() && minScale >= 0.0) minScale else 0.0,
            if (maxScale != null && !maxScale.isNaN() && maxScale >= 0.0) maxScale else 0.0
        )
    )

    /**
     * Maximum scale, For more info [SymbolReferenceProperties].
     */
    public var maxScale: Double?
        get() = if (coreSymbolReferenceProperties.maxScale.lte(0.0) || coreSymbolReferenceProperties.maxScale.isNaN()) null else coreSymbolReferenceProperties.maxScale
        set(value) {
            // Null, NaN and negative values are stored as 0.0, which the getter reports as null.
            // Setting -5.0 or 0.0 therefore reads back as null.
            coreSymbolReferenceProperties.maxScale = if (value != null && !value.isNaN() && value >= 0.0) value else 0.0
        }

    /**
     * Minimum scale, For more info [SymbolReferenceProperties].
     */
    public var minScale: Double?
        get() = if (coreSymbolReferenceProperties.minScale.lte(0.0) || coreSymbolReferenceProperties.minScale.isNaN()) null else coreSymbolReferenceProperties.minScale
        set(value) {
            // Same rule as maxScale: anything not a non-negative number becomes 0.0 and reads back
            // as null.
            coreSymbolReferenceProperties.minScale = if (value != null && !value.isNaN() && value >= 0.0) value else 0.0
        }

    /**
     * Wraps an existing core object. Setters on the wrapper write through to that shared core
     * instance.
     */
    internal object Factory :
        WrappingFactory<CoreSymbolReferenceProperties, SymbolReferenceProperties>({ SymbolReferenceProperties(it) })
}
