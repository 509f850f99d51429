package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUniqueValueRenderer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A renderer that uses unique value definitions.
 */
public class UniqueValueRenderer :
    Renderer {

    /**
     * Creates a UniqueValueRenderer with the given [fieldNames], [uniqueValues],
     * [defaultLabel], and [defaultSymbol].
     */
    public constructor(
        fieldNames: Iterable<String> = emptyList(),
        uniqueValues: Iterable<UniqueValue> = emptyList(),
        defaultLabel: String = "",
        defaultSymbol: Symbol? = null
    ) : this(
        CoreUniqueValueRenderer(
            fieldNames.createCoreVector(CoreElementType.STRING),
            uniqueValues.createCoreVector(CoreElementType.UNIQUEVALUE),
            defaultLabel,
            defaultSymbol?.coreSymbol
        ),
        true
    ) {
        // Keeps the caller's own instance so the defaultSymbol getter returns it without
        // converting the core symbol again.
        _defaultSymbol = defaultSymbol
    }

    /**
     * Creates a clone of this instance.
     *
     * @returns new [UniqueValueRenderer] instance.
     */
    public override fun clone(): UniqueValueRenderer {
        // The cast narrows the clone to the renderer type that Factory takes.
        return Factory.convertToPublic(coreUniqueValueRenderer.clone() as CoreUniqueValueRenderer)!!
    }

    /**
     * The default label of the renderer.
     */
    public var defaultLabel: String
        get() = coreUniqueValueRenderer.defaultLabel
        set(value) {
            coreUniqueValueRenderer.defaultLabel = value
        }

    /** The default symbol of the renderer. */
    private var _defaultSymbol: Symbol? = null
    public var defaultSymbol: Symbol?
        get() {
            // A null core default symbol is never cached, so it is converted again on each read
            // until one is set.
            if (_defaultSymbol != null) {
                return _defaultSymbol
            }
            _defaultSymbol = Symbol.Factory.convertToPublic(coreUniqueValueRenderer.defaultSymbol)
            return _defaultSymbol
        }
        set(value) {
            // Updates both the cached wrapper and the core renderer so they stay in step.
            _defaultSymbol = value
            coreUniqueValueRenderer.defaultSymbol = value?.coreSymbol
        }

    /** The field names of the renderer. */
    private var _fieldNames: MutableListImpl<String>? = null
    public val fieldNames: List<String>
        get() {
            // Converted on the first read only; afterwards the same list is returned.
            if (_fieldNames == null) {
                _fieldNames = coreUniqueValueRenderer.fieldNames.convertToPublic<String>() as MutableListImpl<String>
            }
            return _fieldNames!!
        }

    /** The unique values of the renderer. */
    private var _uniqueValues: MutableListImpl<UniqueValue>? = null
    public val uniqueValues: List<UniqueValue>
        get() {
            // Converted on the first read only; afterwards the same list of UniqueValue wrappers
            // is returned.
            if (_uniqueValues == null) {
                _uniqueValues = coreUniqueValueRenderer.uniqueValues.convertToPublic<UniqueValue>() as MutableListImpl<UniqueValue>
            }
            return _uniqueValues!!
        }

    internal object Factory : WrapperCachingFactory<CoreUniqueValueRenderer, UniqueValueRenderer>(::UniqueValueRenderer)

    /** The reference to the Core instance for this class. */
    internal val coreUniqueValueRenderer: CoreUniqueValueRenderer

    /** Wraps the given Core instance, caching the wrapper if [addToCache] is true. */
    internal constructor(coreUniqueValueRenderer: CoreUniqueValueRenderer, addToCache: Boolean) : super(
        coreUniqueValueRenderer
    ) {
        // Assigned before caching so the cached wrapper is fully set up.
        this.coreUniqueValueRenderer = coreUniqueValueRenderer
        if (addToCache) {
            // Registers this wrapper with Factory for this core instance; pass false when the
            // wrapper must not be registered.
            Factory.cache(coreUniqueValueRenderer, this)
        }
    }
}
