package com.sytenix.mapping.symbology

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDictionaryRenderer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Applies symbols to features based on rules.
 */
public class DictionaryRenderer internal constructor(coreDictionaryRenderer: CoreDictionaryRenderer, addToCache : Boolean) : Renderer(coreDictionaryRenderer) {
    internal val coreDictionaryRenderer = coreDictionaryRenderer

    /**
     * Only the public constructor passes true, registering this wrapper with Factory under its
     * core renderer.
     */
    init {
        if (addToCache) {
            Factory.cache(coreDictionaryRenderer, this)
        }
    }
    
    /**
     * Creates a [DictionaryRenderer] with the specified [dictionarySymbolStyle],
     * [symbologyFieldOverrides] and [textFieldOverrides].
     */
    public constructor(dictionarySymbolStyle: DictionarySymbolStyle, symbologyFieldOverrides: Map<String, String> = emptyMap(), textFieldOverrides: Map<String, String> = emptyMap()) : this(
        CoreDictionaryRenderer(
        dictionarySymbolStyle.coreDictionarySymbolStyle,
        symbologyFieldOverrides.createCoreDictionary(CoreElementType.STRING, CoreElementType.STRING),
        textFieldOverrides.createCoreDictionary(CoreElementType.STRING, CoreElementType.STRING)
    ),
        true
    ) {
        // Keeps the caller's style instance, so the getter returns that object instead of wrapping
        // the core style again.
        _dictionarySymbolStyle = dictionarySymbolStyle
    }
    
    override fun clone(): DictionaryRenderer {
        return Factory.convertToPublic(coreDictionaryRenderer.clone() as CoreDictionaryRenderer)!!
    }
    
    private lateinit var _dictionarySymbolStyle : DictionarySymbolStyle
    
    /**
     * The dictionary symbol style that renders features in a map based on the connected dictionary symbols.
     */
    public var dictionarySymbolStyle: DictionarySymbolStyle
        get() {
            // With no style passed in, the core style is wrapped on first read and that wrapper is
            // reused.
            if (::_dictionarySymbolStyle.isInitialized) return _dictionarySymbolStyle
            _dictionarySymbolStyle = DictionarySymbolStyle.Factory.convertToPublic(coreDictionaryRenderer.dictionarySymbolStyle)!!
            return _dictionarySymbolStyle
        }
        set(value) {
            // Both the cached wrapper and the core renderer are updated, so the getter stays
            // consistent with what the core renders.
            _dictionarySymbolStyle = value
            coreDictionaryRenderer.setDictionarySymbolStyle(value.coreDictionarySymbolStyle)
        }

    private var _scaleExpression : ArcadeExpression? = null

    /**
     * The scale Arcade expression that is used to size points and symbol layers.
     */
    public var scaleExpression: ArcadeExpression?
        get() {
            // Null doubles as "not yet fetched", so while the core has no expression every read
            // asks the core again.
            if (_scaleExpression == null) _scaleExpression = ArcadeExpression.Factory.convertToPublic(coreDictionaryRenderer.scaleExpression)
            return _scaleExpression
        }
        set(value) {
            // Setting null clears both the cached value and the core expression.
            _scaleExpression = value
            coreDictionaryRenderer.setScaleExpression(value?.coreArcadeExpression)
        }
    
    private lateinit var _symbologyFieldOverrides : MutableDictionaryImpl<String, String>

    /**
     * A dictionary of field name overrides to apply to a map. The dictionary allows users to use any desired field name in their dataset for symbology. The keys should be named as the fields in the dictionary and the value should be the field name used in the dataset.
     */
    public val symbologyFieldOverrides: Map<String, String>
        get() {
            // The override maps are converted once on first read and the same map instance is
            // returned afterwards.
            if (::_symbologyFieldOverrides.isInitialized) return _symbologyFieldOverrides
            _symbologyFieldOverrides = coreDictionaryRenderer.symbologyFieldOverrides.convertToPublic()
            return _symbologyFieldOverrides
        }
    
    private lateinit var _textFieldOverrides : MutableDictionaryImpl<String, String>

    /**
     * A dictionary of field name overrides to apply to a map. The dictionary allows users to use any desired field name in their dataset for the text descriptor. The keys should be named as the fields in the dictionary and the value should be the field name used in the dataset.
     */
    public val textFieldOverrides: Map<String, String>
        get() {
            // Same lazy, one-time conversion as the symbology overrides.
            if (::_textFieldOverrides.isInitialized) return _textFieldOverrides
            _textFieldOverrides = coreDictionaryRenderer.textFieldOverrides.convertToPublic()
            return _textFieldOverrides
        }

    internal object Factory : WrapperCachingFactory<CoreDictionaryRenderer, DictionaryRenderer>(::DictionaryRenderer)
}
