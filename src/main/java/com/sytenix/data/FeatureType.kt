package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreFeatureType
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An individual feature type.
 */
public class FeatureType internal constructor(
    internal val coreFeatureType: CoreFeatureType
) {
    /**
     * Domains are cached after the first read, like prototypeAttributes. Templates and name are
     * read from the core type every time.
     */
    private var _domains: MutableDictionaryImpl<String, Domain>? = null
    /**
     * The domains for the feature type, keyed by field name.
     */
    public val domains: Map<String, Domain?>
        get() = _domains
            ?: coreFeatureType.domains.convertToPublic<String, Domain>().also {
                _domains = it
            }

    /**
     * The id is converted once and then cached. The `!!` makes a null core id throw, so this
     * property never returns null.
     */
    private var _id: Any? = null
    /**
     * The feature type identifier.
     */
    public val id: Any
        get() = _id
            ?: coreFeatureType.id.convertToPublic<Any?>()!!.also {
                _id = it
            }

    /**
     * The name of the feature type.
     */
    public val name: String
        get() = coreFeatureType.name

    /**
     * The templates for the feature type.
     */
    public val templates: List<FeatureTemplate>
        get() = coreFeatureType.templates.convertToPublic()

    /**
     * Wraps a core feature type in a FeatureType.
     */
    internal object Factory : WrappingFactory<CoreFeatureType, FeatureType>(::FeatureType)
}
