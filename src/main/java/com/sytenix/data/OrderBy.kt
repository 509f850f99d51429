package com.sytenix.data

import com.sytenix.internal.jni.CoreOrderBy
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Specifies field name and sort order for ordering the columns in a query.
 */
public class OrderBy internal constructor(internal val coreOrderBy: CoreOrderBy) {
    /**
     * Wraps an existing core order-by so it can be used through the public type.
     */
    public object Factory : WrappingFactory<CoreOrderBy, OrderBy>({ coreOrderBy ->
        OrderBy(coreOrderBy)
    })

    /**
     * A helper constructor
     */
    public constructor(
        fieldName: String = "",
        sortOrder: SortOrder = SortOrder.Ascending
    ) : this(CoreOrderBy(fieldName, sortOrder.coreSortOrder))

    /**
     * The field name.
     */
    public var fieldName: String
        get() = coreOrderBy.fieldName
        set(value) {
            // Writes go straight to the core object. The getters read the core value back, so both
            // always agree.
            coreOrderBy.fieldName = value
        }

    /**
     * The sort order value.
     */
    public var sortOrder: SortOrder
        get() = SortOrder.Factory.convertToPublic(coreOrderBy.sortOrder)
        set(value) {
            // Stores the core enum. The getter maps it back to the public singleton.
            coreOrderBy.sortOrder = value.coreSortOrder
        }

}
