package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The GeoprocessingTaskInfo includes information defined on the server properties and tool.
 *
 * @property url The URL to the GPServer
 * @property category The category of this task.
 * @property description The description of this task.
 * @property displayName The display name of this task.
 * @property executionType The GeoprocessingExecutionType for this task
 * @property helpUrl The help URL of this task.
 * @property name The name of the task.
 * @property parameterInfos The list of GeoprocessingParameterInfo objects describing each parameter.
 */
public class GeoprocessingTaskInfo internal constructor(
    internal val coreGeoprocessingTaskInfo: CoreGeoprocessingTaskInfo
) {

    /**
     * Every property reads the core object on each access, and nothing is stored here, so values
     * always reflect the core object's current state.
     */
    public val url: String
        get() = coreGeoprocessingTaskInfo.url
    public val category: String
        get() = coreGeoprocessingTaskInfo.category
    public val description: String
        get() = coreGeoprocessingTaskInfo.description
    public val displayName: String
        get() = coreGeoprocessingTaskInfo.displayName
    /**
     * The core enum is converted to the public type on every read.
     */
    public val executionType: GeoprocessingExecutionType
        get() = GeoprocessingExecutionType.Factory.convertToPublic(coreGeoprocessingTaskInfo.executionType)
    public val helpUrl: String
        get() = coreGeoprocessingTaskInfo.helpURL
    public val name: String
        get() = coreGeoprocessingTaskInfo.name
    /**
     * The core collection is converted to a public list on every read.
     */
    public val parameterInfos: List<GeoprocessingParameterInfo>
        get() = coreGeoprocessingTaskInfo.parameterInfos.convertToPublic()

    /**
     * Builds the public wrapper from a core task info through the internal constructor.
     */
    public object Factory :
        WrappingFactory<CoreGeoprocessingTaskInfo, GeoprocessingTaskInfo>({ GeoprocessingTaskInfo(it) })
}
