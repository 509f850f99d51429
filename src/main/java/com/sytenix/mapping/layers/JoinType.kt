package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreJoinType

/**
 * This defines how to handle unmatched records during the join:
 *  - The inner join only includes record where a match is found between the source and the target.
 *  - With a left outer join, all the source records (left side records) are included with any matched records from the target.
 */
public sealed class JoinType(internal val coreJoinType: CoreJoinType) {

    /**
     * Inner join - only includes matched records between the source and the target.
     */
    public object InnerJoin : JoinType(CoreJoinType.INNERJOIN)

    /**
     * Left outer join - keeps all source records along with any matched records from the target.
     */
    public object LeftOuterJoin : JoinType(CoreJoinType.LEFTOUTERJOIN)

    /**
     * Unknown join type
     */
    public object Unknown : JoinType(CoreJoinType.UNKNOWN)

    /** Converts core join types to their public counterparts. */
    internal object Factory {
        /**
         * This `when` is exhaustive with no `else`, so a new `CoreJoinType` constant makes this
         * fail to compile instead of being silently mapped. Each result is a singleton object, so
         * identity comparison works.
         */
        fun convertToPublic(coreJoinType: CoreJoinType): JoinType =
            when (coreJoinType) {
                CoreJoinType.INNERJOIN -> InnerJoin
                CoreJoinType.LEFTOUTERJOIN -> LeftOuterJoin
                CoreJoinType.UNKNOWN -> Unknown
            }
    }
}
