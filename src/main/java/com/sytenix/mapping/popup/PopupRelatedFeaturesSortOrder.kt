package com.sytenix.mapping.popup

import com.sytenix.data.OrderBy
import com.sytenix.internal.jni.CorePopupRelatedFeaturesSortOrder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The configuration instructions for how to fetch relates sorted.
 */
public class PopupRelatedFeaturesSortOrder internal constructor(internal val corePopupRelatedFeaturesSortOrder: CorePopupRelatedFeaturesSortOrder) {

    /**
     * Constructs an instance of PopupRelatedFeaturesSortOrder.
     */
    public constructor() : this(CorePopupRelatedFeaturesSortOrder())

    /**
     * Caches the public wrapper so repeated reads return the same OrderBy instance instead of
     * converting the core value each time.
     */
    private var _orderByField: OrderBy? = null

    /**
     * Gets or sets the field used to sort the related features.
     */
    public var orderByField: OrderBy?
        get() {
            // The core value is converted only when nothing is cached. If the conversion yields
            // null, nothing is cached and the next read converts again.
            return _orderByField
                ?: OrderBy.Factory.convertToPublic(corePopupRelatedFeaturesSortOrder.orderByField).also {
                    _orderByField = it
                }
        }
        set(value) {
            // The cache is updated with the core, so a later read returns the very object passed
            // in here.
            _orderByField = value
            return corePopupRelatedFeaturesSortOrder.setOrderByField(value?.coreOrderBy)
        }

    /**
     * Gets or sets the ID of the relationship used to sort the related features.
     */
    public var relationshipId: Long
        get() = corePopupRelatedFeaturesSortOrder.relationshipId
        set(value) {
            corePopupRelatedFeaturesSortOrder.relationshipId = value
        }

    internal companion object Factory : WrappingFactory<CorePopupRelatedFeaturesSortOrder, PopupRelatedFeaturesSortOrder>(
        ::PopupRelatedFeaturesSortOrder
    )
}
