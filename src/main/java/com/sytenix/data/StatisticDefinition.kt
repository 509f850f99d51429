package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Statistic definitions describe how to dynamically calculate summary values when querying a table.
 * Specify how each value should be calculated and the name to use for the resulting value when
 * configuring a `StatisticDefinition`.
 *
 * To use a `StatisticDefinition`, provide it through [StatisticsQueryParameters].
 * You can set multiple `StatisticDefinitions`, each producing a result in the
 * [StatisticRecord] for each query executed with the parameters.
 */
public class StatisticDefinition internal constructor(
    internal val coreStatisticDefinition: CoreStatisticDefinition
) {
    /**
     * The core object is built straight from these arguments; the properties below read and write
     * through to it, so this wrapper holds no state of its own.
     */
    public constructor(
        onFieldName: String,
        statisticType: StatisticType,
        outputAlias: String = ""
    ) : this(CoreStatisticDefinition(onFieldName, statisticType.coreStatisticType, outputAlias))

    /**
     * The name of the field to which the statistic type will be applied.
     */
    public var onFieldName: String
        get() = coreStatisticDefinition.onFieldName
        set(value) { coreStatisticDefinition.onFieldName = value }
    /**
     * The alternative name used for the output statistic. Default value = "".
     */
    public var outputAlias: String
        get() = coreStatisticDefinition.outputAlias
        set(value) { coreStatisticDefinition.outputAlias = value }
    /**
     * The statistic type that will be calculated.
     */
    public var statisticType: StatisticType
        get() = StatisticType.Factory.convertToPublic(coreStatisticDefinition.statisticType)
        set(value) { coreStatisticDefinition.statisticType = value.coreStatisticType }

    /**
     * Wraps an existing core definition, for example one read back from a parameters list.
     */
    internal object Factory : WrappingFactory<CoreStatisticDefinition, StatisticDefinition>(::StatisticDefinition)
}

/**
 * Used when a definition has to go into a core collection as a generic element.
 */
internal val StatisticDefinition.coreElementForStatisticDefinition: CoreElement
    get() = CoreElement.fromStatisticDefinition(coreStatisticDefinition)
