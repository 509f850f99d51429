package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureSubtype
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A subtype of the features of a table: features that share a subtype code and name.
 */
public class FeatureSubtype internal constructor(internal val coreFeatureSubtype: CoreFeatureSubtype) {

    /**
     * The name of the subtype.
     */
    public val name: String
        get() = coreFeatureSubtype.name

    /**
     * Wraps core feature subtypes.
     */
    internal object Factory : WrappingFactory<CoreFeatureSubtype, FeatureSubtype>(::FeatureSubtype)
}
