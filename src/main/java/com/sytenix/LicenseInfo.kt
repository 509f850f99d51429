/*
 * Wraps a CoreLicenseInfo and delegates JSON serialization to a JsonSerializableImpl built over
 * the same core object. An instance comes from a core object, from a JSON string through the
 * secondary constructor, or from fromJsonOrNull. The unknown and unsupported JSON maps are
 * converted from the core only on first read, then cached.
 */
package com.sytenix

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLicenseInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

public class LicenseInfo(internal val coreLicenseInfo: CoreLicenseInfo) :
    JsonSerializable by JsonSerializableImpl(coreLicenseInfo) {

    /**
     * runCatching turns any exception from parsing or wrapping into null, instead of letting it
     * reach the caller.
     */
    public companion object {
        /**
         * Returns a [LicenseInfo] object from a JSON [json] representation,
         * or null if it cannot be created.
         */
        public fun fromJsonOrNull(json: String): LicenseInfo? =
            runCatching { Factory.convertToPublic(CoreLicenseInfo.fromJSON(json)) }.getOrNull()
    }

    /**
     * Constructor that creates a [LicenseInfo] from a JSON [portalInfoJson].
     */
    public constructor(portalInfoJson: String) : this(CoreLicenseInfo(portalInfoJson))

    /**
     * Null until unknownJson is first read. After that it holds the converted map, and every later
     * read returns that same map.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
    internal val unknownJson: Map<String, Any>
        get() = _unknownJson ?: coreLicenseInfo.unknownJSON.convertToPublic<String, Any>().also {
            _unknownJson = it
        }

    /**
     * Works like _unknownJson, but caches the core's unsupported JSON instead.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    internal val unsupportedJson: Map<String, Any>
        get() = _unsupportedJson ?: coreLicenseInfo.unsupportedJSON.convertToPublic<String, Any>().also {
            _unsupportedJson = it
        }

    /**
     * Factory that convertToPublic calls, built on the primary constructor.
     */
    internal object Factory : WrappingFactory<CoreLicenseInfo, LicenseInfo>(::LicenseInfo)
}
