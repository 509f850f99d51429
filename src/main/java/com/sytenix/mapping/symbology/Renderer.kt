package com.sytenix.mapping.symbology

import com.sytenix.data.Feature
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRenderer
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.view.Graphic

/**
 * The base class of all renderers. The base class can be used to get the
 * [Symbol] for a [Feature] or a [Graphic].
 */
public sealed class Renderer(
    internal val coreRenderer: CoreRenderer
) : JsonSerializable by JsonSerializableImpl(coreRenderer) {

    /**
     * Clones this renderer.
     *
     * @return a new instance of the renderer with properties the same as this instance.
     */
    public abstract fun clone(): Renderer

    /**
     * Compares two [Renderer] instances for equality.
     *
     * @return true if the two instances are equal, false otherwise
     */
    public override fun equals(other: Any?): Boolean {
        // Equality is decided by the core renderers, matching hashCode below, which uses the core
        // hash.
        return (other != null && other is Renderer &&
            coreRenderer == other.coreRenderer)
    }

    /**
     * The expression used to control the rotation of the markers.
     */
    public var rotationExpression: String
        get() = coreRenderer.rotationExpression
        set(value) {
            coreRenderer.rotationExpression = value
        }

    /**
     * Property to control how the marker will be oriented.
     */
    public var rotationType: RotationType
        get() = RotationType.Factory.convertToPublic(coreRenderer.rotationType)
        set(value) {
            coreRenderer.rotationType = value.coreRotationType
        }

    /**
     * The scene properties of this renderer. They are lazily created from the core renderer.
     */
    private lateinit var _sceneProperties: RendererSceneProperties
    public var sceneProperties: RendererSceneProperties
        get() {
            // After the first read or write, the cached object is returned without asking the core
            // renderer again.
            if (::_sceneProperties.isInitialized) {
                return _sceneProperties
            }
            // The !! throws if the core renderer yields no scene properties to wrap.
            return RendererSceneProperties.Factory.convertToPublic(coreRenderer.sceneProperties)!!.also {
                _sceneProperties = it
            }
        }
        set(sceneProperties) {
            // The cache and the core are both updated, so a later read returns the very object
            // just assigned.
            _sceneProperties = sceneProperties
            coreRenderer.sceneProperties = sceneProperties.coreRendererSceneProperties
        }

    /**
     * The [Symbol] from this [Renderer] for the [Feature] [feature]. By default, attribute
     * overrides are not applied.
     *
     * @param feature the [Feature] to get the symbol for
     * @param applyAttributeOverrides whether to apply attribute overrides or not
     * @return [Symbol] from this renderer, or null
     */
    public fun getSymbol(feature: Feature, applyAttributeOverrides: Boolean = false): Symbol? {
        // Returns null when the renderer gives no symbol for this feature. Overrides apply only
        // when the caller asks for them.
        return Symbol.Factory.convertToPublic(coreRenderer.getSymbolForFeatureWithAttributeOverrides(feature.coreFeature, applyAttributeOverrides))
    }

    /**
     * The [Symbol] from this [Renderer] for the [Graphic] [graphic]. By default, attribute
     * overrides are not applied.
     *
     * @param graphic the [Graphic] to get the symbol for
     * @param applyAttributeOverrides whether to apply attribute overrides or not
     * @return [Symbol] from this renderer, or null
     */
    public fun getSymbol(graphic: Graphic, applyAttributeOverrides: Boolean = false): Symbol? {
        // Returns null when the renderer gives no symbol for this graphic.
        return Symbol.Factory.convertToPublic(coreRenderer.getSymbolForGraphicWithAttributeOverrides(graphic.coreGraphic, applyAttributeOverrides))
    }

    /**
     * Deserializes a renderer from a [json] string.
     *
     * @param json a [Renderer] json string to deserialize
     * @return a [Renderer] object or null if deserialization fails
     */
    public companion object {
        /**
         * Any Throwable from parsing or conversion is turned into null, so callers cannot tell a
         * parse failure from a null conversion.
         */
        public fun fromJsonOrNull(json: String): Renderer? =
            try {
                Factory.convertToPublic(CoreRenderer.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
    }


    /**
     * The dictionary containing unknown JSONs in the Renderer.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>
    internal val unknownJson: Map<String, Any>
        get() {
            // The core dictionary is converted once, and the same instance is returned on every
            // later read.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreRenderer.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    /**
     * Gets the render type of the renderer
     *
     * @return [RendererType]
     */
    internal val objectType: RendererType
        get() = RendererType.Factory.convertToPublic(coreRenderer.objectType)


    /**
     * The dictionary containing unsupported JSONs in the Renderer.
     */
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>
    internal val unsupportedJson: Map<String, Any>
        get() {
            // Converted once on first read and then reused, as with unknownJson.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreRenderer.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * Hash code of the underlying core renderer.
     */
    override fun hashCode(): Int = coreRenderer.hash.toInt()

    /**
     * Renderer is sealed, so this factory is the path that turns a core renderer into its concrete
     * subclass.
     */
    internal object Factory : RendererFactory()
}
