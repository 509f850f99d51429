package com.sytenix.utilitynetworks

import com.sytenix.data.Domain
import com.sytenix.internal.jni.CoreUtilityNetworkAttribute
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents an attribute on an object in a utility network.
 */
public class UtilityNetworkAttribute  internal constructor(
    internal val coreUtilityNetworkAttribute: CoreUtilityNetworkAttribute,
    addToCache: Boolean
) {
    init {
        // Register this wrapper so the same core object maps back to it
        if (addToCache) {
            // When addToCache is false, this wrapper is built without being registered.
            Factory.cache(coreUtilityNetworkAttribute, this)
        }
    }

    /**
     * The [UtilityNetworkAttributeDataType] of the attribute.
     */
    public val dataType: UtilityNetworkAttributeDataType
        get() = UtilityNetworkAttributeDataType.Factory.convertToPublic(coreUtilityNetworkAttribute.dataType)

    /**
     * The domain associated with the attribute.
     */
    public val domain: Domain?
        get() = _domain ?: Domain.Factory.convertToPublic(coreUtilityNetworkAttribute.domain).also {
            _domain = it
        }

    /**
     * A null conversion result is stored as null, so an attribute with no domain is converted
     * again on every read.
     */
    private var _domain: Domain? = null


    /**
     * The name of the attribute.
     */
    public val name: String
        get() = coreUtilityNetworkAttribute.name

    /**
     * The [UtilityNetworkAttribute] that will substitute for this [UtilityNetworkAttribute] if
     * [isSubstitution] is true.
     */
    public val networkAttributeToSubstitute: UtilityNetworkAttribute?
        get() = _networkAttributeToSubstitute ?: Factory.convertToPublic(coreUtilityNetworkAttribute.networkAttributeToSubstitute).also {
            _networkAttributeToSubstitute = it
        }

    /**
     * Like _domain, this caches only a non-null result; when there is no substitute, every read
     * converts again.
     */
    private var _networkAttributeToSubstitute: UtilityNetworkAttribute? = null

    /**
     * Indicates whether or not the attribute value can be split between two fields.
     */
    public val isApportionable: Boolean
        get() = coreUtilityNetworkAttribute.isApportionable


    /**
     * Indicates whether or not the attribute can substitute another attribute when traversing
     * across the network.
     *
     * @see [networkAttributeToSubstitute]
     */
    public val isSubstitution: Boolean
        get() =  coreUtilityNetworkAttribute.isSubstitution

    /**
     * Indicates whether or not the attribute is system-defined.
     */
    public val isSystemDefined: Boolean
        get() = coreUtilityNetworkAttribute.isSystemDefined

    /**
     * Passes the core object and addToCache to the two-argument constructor; that flag decides
     * whether init registers the new wrapper.
     */
    internal object Factory : WrapperCachingFactory<CoreUtilityNetworkAttribute, UtilityNetworkAttribute>(
        ::UtilityNetworkAttribute
    )
}
