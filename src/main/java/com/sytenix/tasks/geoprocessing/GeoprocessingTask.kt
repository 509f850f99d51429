package com.sytenix.tasks.geoprocessing

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreGeoprocessingTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * An object for performing geoprocessing on a remote (server) resource.
 *
 * You use this task to execute a geoprocessing operation or to create a Geoprocessing job using a URL.
 * The operation is a geoprocessing service (GPServer) exposed by ArcGIS Server.
 * The geoprocessing task can be created using an ArcGIS Server URL.
 *
 * The URL refers to a location to make requests to a geoprocessing service.
 *
 * You can execute a geoprocessing operation using an instance of the GeoprocessingTask class.
 * The Geoprocessing task has a loadable pattern, the service is requested by calling load().
 * Once the service has successfully loaded, the geoprocessing task constructs its parameters and creates a job.
 * To execute the geoprocessing operation, you execute the job, which is an async operation.
 *
 * @property url The URL of the geoprocessing task
 */
public class GeoprocessingTask internal constructor(
    internal val coreGeoprocessingTask: CoreGeoprocessingTask
) : Loadable by LoadableImplWithCore(coreGeoprocessingTask) {

    /**
     * A geoprocessing task that performs geoprocessing asynchronously on ArcGIS Server.
     *
     * @param url The URL of the geoprocessing task.
     */
    public constructor(url: String) : this(CoreGeoprocessingTask(url))

    /**
     * The URL of the geoprocessing task.
     */
    public val url: String
        get() = coreGeoprocessingTask.url

    /**
     * Creates the default parameters for this geoprocessing task.
     *
     * @return a [Result] indicating the success or otherwise of the operation. If the request to create
     * default parameters from server failed, a [Result.failure] is returned containing
     * the relevant exception. Further details are available in the exception message.
     * If the default parameters are successfully created, a [Result.success] is returned, wrapping a [GeoprocessingParameters].
     */
    public suspend fun createDefaultParameters(): Result<GeoprocessingParameters> {
        // runCatching also catches CancellationException, so onFailure rethrows it below to let
        // coroutine cancellation propagate instead of coming back as a failed Result. A null from
        // either conversion throws NullPointerException inside this block and so becomes a
        // Result.failure.
        return runCatching {
            // The core call returns an async handle wrapped for awaiting. The lambda turns the
            // completed core element into the public parameters type.
            val coreGeoprocessingParameters =
                CoreTaskWrapper.Factory.convertToPublic(coreGeoprocessingTask.createDefaultParametersAsync())!!
            // convert the core element to the result of type GeoprocessingParameters
            coreGeoprocessingParameters.await { coreElement ->
                GeoprocessingParameters.Factory.convertToPublic(coreElement.valueAsGeoprocessingParameters)!!
            }
        }.onFailure {
            // re-throw cancellation instead of wrapping it in the result
            if (it is CancellationException) throw it
        }
    }

    /**
     * Creates a GeoprocessingJob object to execute the Geoprocessing task on the server with the specified parameters.
     *
     * @param parameters: GeoprocessingParameters containing input parameters used to execute this geoprocessing task on the server.
     */
    public fun createJob(parameters: GeoprocessingParameters): GeoprocessingJob {
        // This sits outside any runCatching, so a null conversion throws NullPointerException
        // straight to the caller.
        return GeoprocessingJob.Factory.convertToPublic(
            coreGeoprocessingTask.createJob(parameters.coreGeoprocessingParameters)
        )!!
    }

    /**
     * A null value means nothing has been cached yet.
     */
    private var _geoprocessingTaskInfo: GeoprocessingTaskInfo? = null

    /**
     * Information about this geoprocessing task as defined on the server.
     * The value is cached after the first access.
     */
    public fun getGeoprocessingTaskInfo(): GeoprocessingTaskInfo? {
        // Only a non-null info is kept. If the conversion gives null, the field stays null and the
        // next call asks the core task again.
        return _geoprocessingTaskInfo ?: run {
            GeoprocessingTaskInfo.Factory.convertToPublic(coreGeoprocessingTask.geoprocessingTaskInfo).apply {
                _geoprocessingTaskInfo = this
            }
        }
    }

    /**
     * Builds the public wrapper from a core task through the internal constructor.
     */
    public object Factory :
        WrappingFactory<CoreGeoprocessingTask, GeoprocessingTask>({ GeoprocessingTask(it) })
}
