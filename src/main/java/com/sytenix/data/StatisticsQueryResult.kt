package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticsQueryResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result returned by running a statistics query on a feature table. The returned result is
 * iterable, returning a statistics record. The statistics record contains properties grouped by
 * key.
 *
 * @see StatisticRecord
 */
public class StatisticsQueryResult internal constructor(
    internal val coreStatisticsQueryResult: CoreStatisticsQueryResult
): Iterable<StatisticRecord> {

    /**
     * Each call starts a new iteration over the core result and converts every core record to a
     * StatisticRecord; nothing is cached on this object.
     */
    override fun iterator(): Iterator<StatisticRecord> {
        return coreStatisticsQueryResult.iterator().convertToPublic()
    }

    /**
     * Wraps a core result, such as one returned by a statistics query.
     */
    internal object Factory : WrappingFactory<CoreStatisticsQueryResult, StatisticsQueryResult>(::StatisticsQueryResult)
}

internal val StatisticsQueryResult.coreElementForStatisticsQueryResult: CoreElement
    get() = CoreElement.fromStatisticsQueryResult(coreStatisticsQueryResult)
