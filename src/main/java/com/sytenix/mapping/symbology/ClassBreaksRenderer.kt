package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreClassBreaksRenderer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents a [ClassBreaksRenderer] that draws each feature with a different symbol
 * depending on the range of values which that feature's attribute value belongs to.
 * The ranges are defined in a list of [ClassBreak] objects.
 */
public class ClassBreaksRenderer internal constructor(
    internal val coreClassBreaksRenderer: CoreClassBreaksRenderer,
    addToCache: Boolean
) : Renderer(coreClassBreaksRenderer) {

    /**
     * Both defaults give an empty field name and no breaks. The breaks are copied into a core
     * vector at construction, and the new wrapper is cached because this passes true.
     */
    public constructor(
        fieldName: String = "",
        classBreaks: Iterable<ClassBreak> = emptyList()
    ) : this(
        CoreClassBreaksRenderer(fieldName, classBreaks.createCoreVector(CoreElementType.CLASSBREAK)),
        true
    )

    private var _classBreaks: List<ClassBreak>? = null

    private var _defaultSymbol: Symbol? = null

    private var _backgroundFillSymbol: Symbol? = null

    /**
     * Only wrappers created with addToCache true are registered, so conversions of the same core
     * renderer can return this instance.
     */
    init {
        if (addToCache) {
            Factory.cache(coreClassBreaksRenderer, this)
        }
    }

    /**
     * Creates a copy of this [ClassBreaksRenderer].
     */
    public override fun clone(): ClassBreaksRenderer =
        Factory.convertToPublic(coreClassBreaksRenderer.clone() as CoreClassBreaksRenderer)!!

    /**
     * A symbol used to render the background of a symbol grid.
     */
    public var backgroundFillSymbol: Symbol?
        get() = _backgroundFillSymbol ?: Symbol.Factory.convertToPublic(coreClassBreaksRenderer.backgroundFillSymbol).also {
            // The first read wraps the core background symbol and caches it, so repeated reads
            // give the same object until the setter replaces it.
            _backgroundFillSymbol = it
        }
        set(value) {
            // The cache is set before the core so the getter and the core stay in step. Passing
            // null clears the background symbol in both places.
            _backgroundFillSymbol = value
            coreClassBreaksRenderer.backgroundFillSymbol = value?.coreSymbol
        }

    /**
     * The class breaks grouping values of the specified attribute field to define a visual characteristic.
     */
    public val classBreaks: List<ClassBreak>
        get() = _classBreaks ?: coreClassBreaksRenderer.classBreaks.convertToPublic<ClassBreak>().also {
            // The list is converted once and then reused, so every read returns the same list
            // object.
            _classBreaks = it
        }

    /**
     * The method used to assign a class break from the [classBreaks] for a given feature
     * for setting appearance.
     */
    public val classificationMethod: RendererClassificationMethod
        get() = RendererClassificationMethod.Factory.convertToPublic(coreClassBreaksRenderer.classificationMethod)

    /**
     * Label for the default symbol used to draw the class break.
     */
    public var defaultLabel: String
        get() = coreClassBreaksRenderer.defaultLabel
        set(value) {
            coreClassBreaksRenderer.defaultLabel = value
        }

    /**
     * The symbol to use if a feature does not satisfy any class in the renderer.
     *
     * This would be the case, for example, if the attribute [fieldName] had a value
     * of 1010, but there was no class break with a minimum value lower or equal to
     * 1010 and a maximum value greater than 1010.
     */
    public var defaultSymbol: Symbol?
        get() = _defaultSymbol ?: Symbol.Factory.convertToPublic(coreClassBreaksRenderer.defaultSymbol).also {
            _defaultSymbol = it
        }
        set(value) {
            // The cached wrapper and the core default symbol must change together, or the getter
            // would return a stale cached symbol.
            _defaultSymbol = value
            coreClassBreaksRenderer.defaultSymbol = value?.coreSymbol
        }

    /**
     * The name of the numerical attribute field on the graphics to use for the breaks.
     */
    public var fieldName: String
        get() = coreClassBreaksRenderer.fieldName
        set(value) {
            coreClassBreaksRenderer.fieldName = value
        }

    /**
     * The minimum attribute value used to assign a class break value.
     */
    public var minValue: Double
        get() = coreClassBreaksRenderer.minValue
        set(value) {
            coreClassBreaksRenderer.minValue = value
        }

    /**
     * The optional attribute field by which the data value is normalized before classification.
     */
    public var normalizationField: String
        get() = coreClassBreaksRenderer.normalizationField
        set(value) {
            coreClassBreaksRenderer.normalizationField = value
        }

    /**
     * The field value to normalize for percent normalized renderers.
     */
    public var normalizationTotal: Double
        get() = coreClassBreaksRenderer.normalizationTotal
        set(value) {
            coreClassBreaksRenderer.normalizationTotal = value
        }


    /**
     * Normalization type that is used by the class breaks renderer.
     */
    public var normalizationType: RendererNormalizationType
        get() = RendererNormalizationType.Factory.convertToPublic(coreClassBreaksRenderer.normalizationType)
        set(value) {
            // The public enum is mapped to its core counterpart before it is stored.
            coreClassBreaksRenderer.normalizationType = value.coreRendererNormalizationType
        }

    /**
     * Encapsulates functions that are different for instances of the [ClassBreaksRenderer].
     */
    internal object Factory : WrapperCachingFactory<CoreClassBreaksRenderer, ClassBreaksRenderer>(::ClassBreaksRenderer)
}
