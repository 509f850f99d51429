package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CorePopupRelatedFeaturesDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/** The definition used to manage the appearance and behavior of
 * related features in a [Popup].
 */
public class PopupRelatedFeaturesDefinition internal constructor(internal val corePopupRelatedFeaturesDefinition: CorePopupRelatedFeaturesDefinition) {
    /**
     * Creates a definition backed by a new core definition.
     */
    public constructor(): this(CorePopupRelatedFeaturesDefinition())

    /** Determines whether to display related features in the pop-up. */
    public var showRelatedFeatures: Boolean
        get() = corePopupRelatedFeaturesDefinition.getShowRelatedFeatures()
        set(value) {
            corePopupRelatedFeaturesDefinition.setShowRelatedFeatures(value)
        }

    /** The sort order definitions defined for the related features. */
    private var _sortOrder: MutableListImpl<PopupRelatedFeaturesSortOrder>? = null
    /**
     * Converted once and cached in _sortOrder. The MutableListImpl is exposed only as a read-only
     * List, and every read returns that same list.
     */
    public val sortOrder: List<PopupRelatedFeaturesSortOrder>
        get() = _sortOrder ?: corePopupRelatedFeaturesDefinition.getSortOrder().convertToPublic<PopupRelatedFeaturesSortOrder>().also{ _sortOrder = it }

    /**
     * Builds a public PopupRelatedFeaturesDefinition around an existing core definition.
     */
    internal object Factory: WrappingFactory<CorePopupRelatedFeaturesDefinition, PopupRelatedFeaturesDefinition>({ PopupRelatedFeaturesDefinition(it) })
}
