/*
 * Pairs two public sort-order singletons with their core values. Factory.convertToPublic maps a
 * core value back to the same object, so results can be compared by identity.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreSortOrder

public sealed class SortOrder(internal val coreSortOrder: CoreSortOrder) {
    public object Ascending : SortOrder(
        CoreSortOrder.ASCENDING
    )

    public object Descending : SortOrder(
        CoreSortOrder.DESCENDING
    )

    internal object Factory {
        fun convertToPublic(coreSortOrder: CoreSortOrder): SortOrder =
            when (coreSortOrder) {
                CoreSortOrder.ASCENDING -> Ascending
                CoreSortOrder.DESCENDING -> Descending
            }
    }
}
