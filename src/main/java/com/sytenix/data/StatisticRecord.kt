package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticRecord
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A record containing information about the requested statistic values.
 *
 * @see StatisticsQueryResult
 * @see StatisticsQueryParameters
 */
public class StatisticRecord internal constructor(
    internal val coreStatisticRecord: CoreStatisticRecord
) {
    /**
     * Null until group is first read; the converted map is then cached, so later reads return the
     * same instance without converting again.
     */
    private var _group: MutableDictionaryImpl<String, Any>? = null
    /**
     * The values of the group-by fields for this record.
     */
    public val group: Map<String, Any>
        get() = _group ?: coreStatisticRecord.group.convertToPublic<String, Any>().also {
            this._group = it
        }
    /**
     * Same lazy caching as group: converted once on first read, then reused.
     */
    private var _statistics: MutableDictionaryImpl<String, Any>? = null
    /**
     * The calculated statistic values for a query.
     */
    public val statistics: Map<String, Any>
        get() = _statistics ?: coreStatisticRecord.statistics.convertToPublic<String, Any>().also {
            this._statistics = it
        }

    /**
     * Wraps core records, for example those produced while iterating a query result.
     */
    internal object Factory : WrappingFactory<CoreStatisticRecord, StatisticRecord>(::StatisticRecord)
}

internal val StatisticRecord.coreElementForStatisticRecord: CoreElement
    get() = CoreElement.fromStatisticRecord(coreStatisticRecord)
