package com.sytenix.tasks.networkanalysis

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.ArcGISEnvironment
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.ResourceProvider
import com.sytenix.Resourceable
import com.sytenix.ResourceableImpl
import com.sytenix.checkApplicationContext
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreServiceAreaTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * Represents a task that analyzes the reachable area from a location (or multiple locations) on a
 * transportation network.
 */
public class ServiceAreaTask internal constructor(
    internal val coreServiceAreaTask: CoreServiceAreaTask
) : ApiKeyResource by ApiKeyResourceImpl(coreServiceAreaTask),
    Loadable by LoadableImplWithCore(coreServiceAreaTask),
    Resourceable by ResourceableImpl(coreServiceAreaTask) {

    /**
     * Every public constructor delegates to the primary one, so this runs for each of them. The
     * context check comes first, and the resource provider is set before any load or solve can
     * start.
     */
    init {
        // Important: fail early if there is no application context
        ArcGISEnvironment.checkApplicationContext()
        // Use the shared core resource provider for this task.
        coreServiceAreaTask.setResourceProvider(ResourceProvider.coreResourceProvider)
    }

    /**
     * Creates a ServiceAreaTask object from the given transportation network dataset.
     */
    public constructor(dataset: TransportationNetworkDataset) : this(
        CoreServiceAreaTask(dataset.coreTransportationNetworkDataset)
    )

    /**
     * Creates a ServiceAreaTask object from the given routing service URL.
     */
    public constructor(url: String) : this(CoreServiceAreaTask(url))

    /**
     * Creates a ServiceAreaTask object from a local database and transportation network name.
     *
     * @param pathToDatabase the path to the local geodatabase.
     * @param networkName the name of the transportation network dataset in the local geodatabase.
     */
    public constructor(pathToDatabase: String, networkName: String) : this(
        CoreServiceAreaTask(pathToDatabase, networkName)
    )

    /**
     * The service area task information.
     */
    private var _serviceAreaTaskInfo: ServiceAreaTaskInfo? = null
    /**
     * Only a non-null conversion is cached. While the core value is null, each read asks the core
     * again, so a later read can return info that an earlier one did not.
     */
    public val serviceAreaTaskInfo: ServiceAreaTaskInfo?
        get() =
            _serviceAreaTaskInfo ?: ServiceAreaTaskInfo.Factory.convertToPublic(
                coreServiceAreaTask.serviceAreaTaskInfo
            ).also { _serviceAreaTaskInfo = it }

    /**
     * The transportation network dataset to be used with this service area task.
     */
    private var _transportationNetworkDataset: TransportationNetworkDataset? = null
    /**
     * Same caching rule as serviceAreaTaskInfo: a null result is not kept.
     */
    public val transportationNetworkDataset: TransportationNetworkDataset?
        get() =
            _transportationNetworkDataset ?: TransportationNetworkDataset.Factory.convertToPublic(
                coreServiceAreaTask.transportationNetworkDataset
            ).also { _transportationNetworkDataset = it }

    /**
     * The URL of the service area task resource.
     */
    public val url: String?
        get() = coreServiceAreaTask.url

    /**
     * Creates a default set of parameters for the service area task.
     */
    public suspend fun createDefaultParameters(): Result<ServiceAreaParameters> {
        // Failures become a failed Result, including the NullPointerException from either `!!`.
        // CancellationException is rethrown so coroutine cancellation still propagates instead of
        // coming back as a failure.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceAreaTask.createDefaultParametersAsync()
            )!!.await { coreElement ->
                ServiceAreaParameters.Factory.convertToPublic(coreElement.valueAsServiceAreaParameters)!!
            }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }
    }

    /**
     * Solves the service area analysis with the input set of parameters.
     *
     * @param serviceAreaParameters the parameters used for the solve.
     */
    public suspend fun solveServiceArea(serviceAreaParameters: ServiceAreaParameters): Result<ServiceAreaResult> {
        // Same pattern as createDefaultParameters. The parameters' core object is passed straight
        // to the core solve, and cancellation is rethrown rather than returned.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceAreaTask.solveServiceAreaAsync(serviceAreaParameters.coreServiceAreaParameters)
            )!!.await { coreElement ->
                ServiceAreaResult.Factory.convertToPublic(coreElement.valueAsServiceAreaResult)!!
            }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
        }
    }

    /**
     * Builds a ServiceAreaTask around an existing CoreServiceAreaTask through the primary
     * constructor, so the init checks still run.
     */
    internal object Factory : WrappingFactory<CoreServiceAreaTask, ServiceAreaTask>(::ServiceAreaTask)
}
