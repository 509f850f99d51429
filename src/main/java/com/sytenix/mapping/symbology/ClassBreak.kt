package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreClassBreak
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Represents a single class break.
 *
 * A class break uses a range given by its minimum and maximum value to group the
 * features that belong to the range.
 */
public class ClassBreak internal constructor(
    internal val coreClassBreak: CoreClassBreak,
    addToCache: Boolean
) : JsonSerializable {

    /**
     * Public construction always passes true, so the new wrapper is cached against its fresh core
     * object. Both bounds default to NaN, so a break built without values has no usable range.
     */
    public constructor(
        description: String = "",
        label: String = "",
        minValue: Double = Double.NaN,
        maxValue: Double = Double.NaN,
        symbol: Symbol? = null,
        alternateSymbols: Iterable<Symbol> = emptyList()
    ) : this(
        CoreClassBreak(
            description,
            label,
            minValue,
            maxValue,
            symbol?.coreSymbol,
            alternateSymbols.createCoreArray(CoreElementType.SYMBOL),
        ),
        true
    ) {
        // Keeps the caller's instance so the symbol getter returns this same object instead of
        // wrapping the core symbol again.
        this._symbol = symbol
    }

    /**
     * An object that is used to implement JsonSerializable.
     */
    private val jsonSerializable = JsonSerializableImpl(coreClassBreak)

    private var _symbol: Symbol? = null

    private var _alternateSymbols: MutableListImpl<Symbol>? = null

    private var _unknownJson: MutableDictionaryImpl<String, Any?>? = null

    private var _unsupportedJson: MutableDictionaryImpl<String, Any?>? = null

    /**
     * Cached wrappers let later conversions of the same core class break find this instance.
     * Wrappers made with addToCache false are never registered here.
     */
    init {
        if (addToCache) {
            Factory.cache(coreClassBreak, this)
        }
    }

    /**
     * Creates a copy of this object.
     */
    public fun clone(): ClassBreak = Factory.convertToPublic(coreClassBreak.clone())!!

    /**
     * Equality is decided by the core objects, so two distinct wrappers around equal core data
     * compare equal. hashCode also reads the core, which keeps the two consistent.
     */
    public override fun equals(other: Any?): Boolean {
        return if (other is ClassBreak) {
            return coreClassBreak.equals(other.coreClassBreak)
        } else {
            false
        }
    }

    /**
     * The alternate symbols used for the class break.
     */
    public val alternateSymbols: List<Symbol>
        get() = _alternateSymbols ?: coreClassBreak.alternateSymbols.convertToPublic<Symbol>().also {
            // The converted list is stored on first read, and later reads return that same list.
            _alternateSymbols = it
        }

    /**
     * The text description for the class break. The default value is an empty string.
     */
    public var description: String
        get() = coreClassBreak.description
        set(value) {
            coreClassBreak.description = value
        }

    /**
     * The label for the class break. The default value is an empty string.
     */
    public var label: String
        get() = coreClassBreak.label
        set(value) {
            coreClassBreak.label = value
        }

    /**
     * The upper value boundary for the class break. The default value is NaN.
     */
    public var maxValue: Double
        get() = coreClassBreak.maxValue
        set(value) {
            coreClassBreak.maxValue = value
        }

    /**
     * The lower value boundary of the class break. The default value is NaN.
     */
    public var minValue: Double
        get() = coreClassBreak.minValue
        set(value) {
            coreClassBreak.minValue = value
        }

    /**
     * The symbol used to display the class. The default value is null.
     */
    public var symbol: Symbol?
        get() = _symbol ?: Symbol.Factory.convertToPublic(coreClassBreak.symbol).also {
            _symbol = it
        }
        set(value) {
            // The cached wrapper and the core value are updated together. If only the core
            // changed, the getter would keep returning the old cached symbol. Null clears both.
            _symbol = value
            coreClassBreak.symbol = value?.coreSymbol
        }


    /**
     * Used for preserving information in the class break JSON that the SDK did not recognize.
     */
    internal val unknownJson: Map<String, Any?>
        get() = _unknownJson ?: coreClassBreak.unknownJSON.convertToPublic<String, Any?>().also {
            _unknownJson = it
        }

    /**
     * Used for preserving information in the class break JSON that the SDK does not support.
     */
    internal val unsupportedJson: Map<String, Any?>
        get() = _unsupportedJson ?: coreClassBreak.unsupportedJSON.convertToPublic<String, Any?>().also {
            _unsupportedJson = it
        }

    public companion object {
         /**
         * Returns a [ClassBreak] representation of the provided JSON, or null if it cannot be read.
         */
        public fun fromJsonOrNull(
            json: String,
        ): ClassBreak? {
            // Any exception thrown while parsing or wrapping becomes null instead of reaching the
            // caller.
            return kotlin.runCatching {
                Factory.convertToPublic(CoreClassBreak.fromJSON(json))
            }.getOrNull()
        }
    }


    internal object Factory : WrapperCachingFactory<CoreClassBreak, ClassBreak>(::ClassBreak)

    /**
     * Derived from the core hash, so it agrees with equals.
     */
    public override fun hashCode(): Int {
        return coreClassBreak.hash.toInt()
    }

    public override fun toJson(): String {
        return jsonSerializable.toJson()
    }
}
