package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CorePopupDefinition
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement

/**
 * A PopupDefinition, which defines the Pop-up's title, description, and behavior.
 */
public class PopupDefinition internal constructor(
    /**
     * Returns the backing CorePopupDefinition object for this PopupDefinition.
     */
    internal val corePopupDefinition: CorePopupDefinition, addToCache: Boolean
) {
    /**
     * Factory creates wrappers through the two-argument primary constructor.
     */
    internal object Factory : WrapperCachingFactory<CorePopupDefinition, PopupDefinition>(::PopupDefinition)

    /**
     * Only the no-argument constructor registers itself, so Factory later returns this same
     * wrapper for its core object. The other public constructors pass false because their core
     * object was already handed to Factory.convertToPublic, which gives a separate wrapper for it.
     */
    init {
        if (addToCache) {
            Factory.cache(corePopupDefinition, this)
        }
    }

    /**
     * A PopupDefinition, which defines the Pop-up's title, description, and behavior.
     */
    public constructor() : this(CorePopupDefinition(), true)

    /**
     * Creates a PopupDefinition from the default popup definition of [geoElement].
     */
    public constructor(geoElement: GeoElement) : this(fromGeoElement(geoElement).corePopupDefinition, false)

    /**
     * Creates a PopupDefinition from [popupSource].
     */
    public constructor(popupSource: PopupSource) : this(fromPopupSource(popupSource).corePopupDefinition, false)

    /**
     * Whether or not deleting of the feature is allowed.
     */
    public var allowDelete: Boolean
        get() = corePopupDefinition.allowDelete
        set(value) {
            // Flags, title and description keep no local copy. Reads and writes go straight to the
            // core object.
            corePopupDefinition.allowDelete = value
        }

    /**
     * Whether or not editing of the feature's attributes is allowed.
     */
    public var allowEdit: Boolean
        get() = corePopupDefinition.allowEdit
        set(value) {
            corePopupDefinition.allowEdit = value
        }

    /**
     * Whether or not editing of the feature's geometry is allowed.
     */
    public var allowEditGeometry: Boolean
        get() = corePopupDefinition.allowEditGeometry
        set(value) {
            corePopupDefinition.allowEditGeometry = value
        }

    /**
     * The pop-up's description.
     */
    public var description: String
        get() = corePopupDefinition.description
        set(value) {
            corePopupDefinition.description = value
        }

    /**
     * The Pop-up's elements.
     */
    private var _elements: MutableListImpl<PopupElement>? = null
    public val elements: List<PopupElement>
        get() {
            // The list is converted on the first read and kept, so later reads return the same
            // list object instead of converting again. The other lists below follow the same rule.
            return _elements ?: run {
                val elements = corePopupDefinition.elements
                return elements.convertToPublic<PopupElement>().also {
                    _elements = it
                }
            }
        }

    /**
     * The Pop-up's expressions.
     */
    private var _expressions: MutableListImpl<PopupExpression>? = null
    public val expressions: List<PopupExpression>
        get() {
            return _expressions ?: run {
                val expressions = corePopupDefinition.expressions
                return expressions.convertToPublic<PopupExpression>().also {
                    _expressions = it
                }
            }
        }

    /**
     * The Pop-up's fields.
     */
    private var _fields: MutableListImpl<PopupField>? = null
    public val fields: List<PopupField>
        get() {
            return _fields ?: run {
                val fields = corePopupDefinition.fields
                return fields.convertToPublic<PopupField>().also {
                    _fields = it
                }
            }
        }

    /**
     * The Pop-up's media.
     */
    private var _media: MutableListImpl<PopupMedia>? = null
    public val media: List<PopupMedia>
        get() {
            return _media ?: run {
                val media = corePopupDefinition.media
                return media.convertToPublic<PopupMedia>().also {
                    _media = it
                }
            }
        }

    /**
     * The Pop-up's related features' definition.
     */
    private var _relatedFeaturesDefinition: PopupRelatedFeaturesDefinition? = null
    public var relatedFeaturesDefinition: PopupRelatedFeaturesDefinition?
        get() {
            // A null result is not kept, so while the core has no related features definition,
            // each read asks the core again.
            return _relatedFeaturesDefinition ?: run {
                val relatedFeaturesDefinition =
                    PopupRelatedFeaturesDefinition.Factory.convertToPublic(
                        corePopupDefinition.relatedFeaturesDefinition
                    )
                return relatedFeaturesDefinition.also {
                    _relatedFeaturesDefinition = it
                }
            }
        }
        set(value) {
            // Cache and core are set together, so the getter returns exactly the assigned
            // instance, and null clears both.
            _relatedFeaturesDefinition = value
            corePopupDefinition.relatedFeaturesDefinition = value?.corePopupRelatedFeaturesDefinition
        }

    /**
     * Whether or not attachments are shown.
     */
    public var showAttachments: Boolean
        get() = corePopupDefinition.showAttachments
        set(value) {
            corePopupDefinition.showAttachments = value
        }

    /**
     * Whether or not edit summary is shown.
     */
    public var showEditSummary: Boolean
        get() = corePopupDefinition.showEditSummary
        set(value) {
            corePopupDefinition.showEditSummary = value
        }

    /**
     * The pop-up's title.
     */
    public var title: String
        get() = corePopupDefinition.title
        set(value) {
            corePopupDefinition.title = value
        }

    public companion object {

        /**
         * Returns the PopupDefinition wrapping the default popup definition of [geoElement].
         */
        internal fun fromGeoElement(
            geoElement: GeoElement
        ): PopupDefinition {
            // The !! throws NullPointerException if no wrapper comes back, so this never returns
            // null.
            return PopupDefinition.Factory.convertToPublic(
                CorePopupDefinition.fromGeoElement(geoElement.coreElement)
            )!!
        }

        /**
         * Returns the PopupDefinition wrapping the popup definition of [popupSource].
         */
        internal fun fromPopupSource(
            popupSource: PopupSource
        ): PopupDefinition {
            return PopupDefinition.Factory.convertToPublic(
                CorePopupDefinition.fromPopupSource(popupSource.coreElement)
            )!!
        }
    }
}
