package com.sytenix.mapping.popup

import com.sytenix.data.OrderBy
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRelationshipPopupElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines a popup element that displays details on a feature's relationships.
 */
public class RelationshipPopupElement(
    internal val coreRelationshipPopupElement: CoreRelationshipPopupElement
) : PopupElement(coreRelationshipPopupElement) {

    /**
     * Constructs a relationship popup element from a relationship id.
     *
     * @param relationshipId the relationship id to create the element from.
     */
    public constructor(relationshipId: Long) : this(CoreRelationshipPopupElement(relationshipId))

    /**
     * The description of the relationship popup element.
     */
    public var description: String
        get() = coreRelationshipPopupElement.description
        set(value) {
            coreRelationshipPopupElement.description = value
        }

    /**
     * The display count for the relationship popup element.
     */
    public var displayCount: Int
        get() = coreRelationshipPopupElement.displayCount
        set(value) {
            coreRelationshipPopupElement.displayCount = value
        }

    /**
     * Caches the converted list so every read of orderByFields returns the same list object.
     */
    private var _orderByFields: List<OrderBy>? = null;

    /**
     * The order by for the relationship popup element.
     */
    public val orderByFields: List<OrderBy>
        get() = _orderByFields ?: coreRelationshipPopupElement.orderByFields.convertToPublic<OrderBy>().also {
            // Conversion runs only on the first read. Later reads reuse this list even if the core
            // list changes.
            _orderByFields = it
        }

    /**
     * The relationship id associated with the the relationship popup element.
     */
    public val relationshipId: Long get() = coreRelationshipPopupElement.relationshipId

    /**
     * The title of the relationship popup element.
     */
    public var title: String
        get() = coreRelationshipPopupElement.title
        set(value) {
            coreRelationshipPopupElement.title = value
        }

    /**
     * Wraps core relationship elements returned from the core layer in this public class.
     */
    internal companion object Factory : WrappingFactory<CoreRelationshipPopupElement, RelationshipPopupElement>(
        ::RelationshipPopupElement
    )
}
