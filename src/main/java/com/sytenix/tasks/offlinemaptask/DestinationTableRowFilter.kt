/*
 * Wraps each of the two core row-filter values in a singleton public object, so conversion returns
 * the same instance every time and each object keeps its core value for the way back.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreDestinationTableRowFilter

/**
 * Represents a filter on rows of relationship tables when adding those tables to an offline map.
 */
public sealed class DestinationTableRowFilter private constructor(
    internal val coreDestinationTableRowFilter: CoreDestinationTableRowFilter
) {
    public object All : DestinationTableRowFilter(CoreDestinationTableRowFilter.ALL)

    public object RelatedOnly : DestinationTableRowFilter(CoreDestinationTableRowFilter.RELATEDONLY)

    internal object Factory {
        /**
         * With no else branch, this when compiles only while it covers every core value, so each
         * new core value needs its own object and branch.
         */
        fun convertToPublic(
            coreDestinationTableRowFilter: CoreDestinationTableRowFilter
        ): DestinationTableRowFilter =
            when (coreDestinationTableRowFilter) {
                CoreDestinationTableRowFilter.ALL -> All
                CoreDestinationTableRowFilter.RELATEDONLY -> RelatedOnly
            }
    }
}
