package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDomain
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * An abstract class for domains that hold data validity rules.
 * The valid values for a field are defined to support data validation.
 */
public sealed class Domain(internal val coreDomain: CoreDomain) : JsonSerializable {

    /**
     * Derived from the core's own hash, so wrappers of the same core hash alike.
     */
    override fun hashCode(): Int {
        return coreDomain.hash().toInt()
    }

    /**
     * Any two Domain wrappers are compared through their core objects, whatever their subclass, so
     * a wrapper is never compared by identity.
     */
    override fun equals(other: Any?): Boolean {
        return (other != null && other is Domain) && this.coreDomain == other.coreDomain
    }

    /**
     * Created once per instance and bound to this domain's core.
     */
    private val jsonSerializableImpl = JsonSerializableImpl(coreDomain)

    override fun toJson(): String = jsonSerializableImpl.toJson()

    /**
     * Indicates what [FieldType] this domain applies to.
     */
    public val fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreDomain.fieldType)

    /**
     * The name of the domain.
     */
    public val name: String
        get() = coreDomain.name

    /**
     * The Domain type.
     */
    internal val objectType: DomainType
        get() = DomainType.Factory.convertToPublic(coreDomain.objectType)

    /**
     * Converted from the core on first read of unknownJson, then reused.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>

    /**
     * Unknown JSON encountered during deserialization.
     */
    internal val unknownJson: Map<String, Any>
        get() {
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreDomain.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>

    /**
     * Unsupported JSON encountered during deserialization.
     */
    internal val unsupportedJson: Map<String, Any>
        get() {
            // Same one-time conversion as unknownJson, but for unsupported entries.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreDomain.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * Chooses the concrete subclass from the core's objectType.
     */
    public object Factory : DomainFactory()

    public companion object {
        /**
         * Creates the Domain for the specified JSON string, or null if the String is not valid.
         *
         * @param json The JSON string.
         */
        public fun fromJsonOrNull(json: String): Domain? {
            // Any exception from parsing or conversion becomes null. An unrecognised domain type
            // also gives null, because the factory returns null for it.
            return runCatching { Factory.convertToPublic(CoreDomain.fromJSON(json)) }.getOrNull()
        }
    }
}
