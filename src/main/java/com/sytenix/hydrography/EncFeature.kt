package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCFeature
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.GeoElementImpl

/**
 * A class derived from [GeoElement] which provides access to the attributes specific to features within an [EncLayer].
 *
 * This object cannot be created, rather it can be returned by identification operations on the EncLayer.
 */
public class EncFeature internal constructor
    (internal val coreEncFeature: CoreENCFeature) : GeoElement by GeoElementImpl(coreEncFeature) {
    /**
     * The acronym value of the feature.
     *
     * e.g. BACHAR, SEAARE, LIGHTS, ETC.
     */
    public val acronym: String get() = coreEncFeature.getAcronym()

    /**
     * Gets the attribute's description for a given attribute.
     *
     * @param acronym The acronym value of the attribute.
     */
    public fun getAttributeDescription(acronym: String): String {
        // The lookup is keyed by the attribute's acronym, not by its name or description. The
        // result is declared as a non-null String, so callers need no null check.
        return coreEncFeature.getAttributeDescription(acronym)
    }

    /**
     * The description of the feature.
     */
    public val description: String get() = coreEncFeature.getDescription()

    /**
     * Factory to create the instances of EncFeature.
     */
    internal object Factory : WrappingFactory<CoreENCFeature, EncFeature>(
        ::EncFeature
    )
}
