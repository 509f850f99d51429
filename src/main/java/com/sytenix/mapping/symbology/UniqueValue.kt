package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUniqueValue
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * A unique value that can be used with a [UniqueValueRenderer].
 */
public class UniqueValue : JsonSerializable {

    /**
     * Creates a UniqueValue with the given [description], [label], [symbol], [values],
     * and [alternateSymbols].
     */
    public constructor(
        description: String = "",
        label: String = "",
        symbol: Symbol? = null,
        values: Iterable<Any> = emptyList(),
        alternateSymbols: Iterable<Symbol> = emptyList()
    ) : this(
        CoreUniqueValue(
            description,
            label,
            symbol?.coreSymbol,
            values.createCoreVector(CoreElementType.VARIANT),
            alternateSymbols.createCoreArray(CoreElementType.SYMBOL)
        ),
        true
    ) {
        // Keeps the caller's own instance so the symbol getter returns it without converting the
        // core symbol again.
        _symbol = symbol
    }

    /**
     * A copy of this unique value.
     */
    public fun clone(): UniqueValue =
        Factory.convertToPublic(coreUniqueValue.clone())!!

    override fun equals(other: Any?): Boolean {
        if (other != null && other is UniqueValue) {
            // Equality is decided by the core values, not by wrapper identity.
            return coreUniqueValue.equals(other.coreUniqueValue)
        }
        return false
    }

    /**
     * The alternate symbols of the `UniqueValue`.
     */
    public val alternateSymbols: List<Symbol> by lazy {
        // Converted on first access only; later reads return that same list.
        coreUniqueValue.alternateSymbols.convertToPublic<Symbol>() as List<Symbol>
    }

    /** The description of the unique value. */
    public var description: String
        get() = coreUniqueValue.description
        set(value) {
            coreUniqueValue.description = value
        }

    /** The label of the unique value. */
    public var label: String
        get() = coreUniqueValue.label
        set(value) {
            coreUniqueValue.label = value
        }

    /** The symbol of the unique value. */
    private var _symbol: Symbol? = null
    public var symbol: Symbol?
        get() {
            // A null core symbol is never cached, so it is converted again on each read until a
            // symbol is set.
            if (_symbol != null) {
                return _symbol
            }
            _symbol = Symbol.Factory.convertToPublic(coreUniqueValue.symbol)
            return _symbol
        }
        set(value) {
            // Updates both the cached wrapper and the core value so the getter and the core stay
            // in step.
            _symbol = value
            coreUniqueValue.symbol = value?.coreSymbol
        }

    /**
     * JSON of the unique value that the API doesn't recognize.
     */
    private val _unknownJson: MutableDictionaryImpl<String, Any> by lazy {
        coreUniqueValue.unknownJSON.convertToPublic<String, Any>() as MutableDictionaryImpl<String, Any>
    }

    internal val unknownJson: Map<String, Any>
        get() = _unknownJson

    /**
     * JSON of the unique value that the API doesn't support.
     */
    private val _unsupportedJson: MutableDictionaryImpl<String, Any> by lazy {
        coreUniqueValue.unsupportedJSON.convertToPublic<String, Any>() as MutableDictionaryImpl<String, Any>
    }

    internal val unsupportedJson: Map<String, Any>
        get() = _unsupportedJson

    /** The values of the unique value. */
    public val values: List<Any> by lazy {
        coreUniqueValue.values.convertToPublic<Any>()  as List<Any>
    }

    /**
     * Uses the core hash so that values equal under equals() also hash the same.
     */
    override fun hashCode(): Int = coreUniqueValue.hash.toInt()

    public override fun toJson(): String {
        return delegate.toJson()
    }

    internal object Factory : WrapperCachingFactory<CoreUniqueValue, UniqueValue>(::UniqueValue)

    public companion object {

        /**
         * Creates a UniqueValue from a Json string.
         * This method will return null if the Json can't be read.
         */
        public fun fromJsonOrNull(json: String): UniqueValue? {
            return try {
                Factory.convertToPublic(CoreUniqueValue.fromJSON(json))
            } catch (e: Throwable) {
                return null
            }
        }
    }

    /** The reference to the Core instance for this class. */
    internal val coreUniqueValue: CoreUniqueValue
    private val delegate: JsonSerializableImpl

    /** Wraps the given Core instance, caching the wrapper if [addToCache] is true. */
    internal constructor(coreUniqueValue: CoreUniqueValue, addToCache: Boolean) {
        // Assigned before caching so the cached wrapper is fully set up.
        this.coreUniqueValue = coreUniqueValue
        this.delegate = JsonSerializableImpl(coreUniqueValue)
        if (addToCache) {
            // Registers this wrapper with Factory for this core instance; pass false when the
            // wrapper must not be registered.
            Factory.cache(coreUniqueValue, this)
        }
    }
}

/**
 * Wraps the core value as a CoreElement for use in core collections.
 */
internal val UniqueValue.coreElementForUniqueValue: CoreElement
    get() = CoreElement.fromUniqueValue(coreUniqueValue)
