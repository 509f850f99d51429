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
import com.sytenix.data.FeatureCollection
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreRouteTask
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.location.Location
import com.sytenix.mapping.PortalItem
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * A task that solves a route problem, either against a network analysis service identified by a URL
 * or against a local TransportationNetworkDataset.
 *
 * To get started, instantiate the task with either the URL for a routing service
 * or an existing local TransportationNetworkDataset.
 * Fetch back a suitably configured RouteParameters via the
 * [createDefaultParameters()][createDefaultParameters] method, then set the parameters and
 * solve.
 */
public class RouteTask internal constructor(
    internal val coreRouteTask: CoreRouteTask,
) : ApiKeyResource by ApiKeyResourceImpl(coreRouteTask),
    Loadable by LoadableImplWithCore(coreRouteTask),
    Resourceable by ResourceableImpl(coreRouteTask) {

    /**
     * Creates a new instance of `RouteTask`.
     *
     * @param dataset The transportation network dataset to use for the route task.
     *
     * Example:
     *  ```
     *
     * val transportationNetworkDataset = TransportationNetworkDataset(
     *     "path/to/PortlandData/Transportation/PDX_Network.geodatabase",
     *     "Streets_ND"
     * )
     * val routeTask = RouteTask(transportationNetworkDataset)
     *  ```
     */
    public constructor(
        dataset: TransportationNetworkDataset,
    ) : this(CoreRouteTask(dataset.coreTransportationNetworkDataset))

    /**
     * Creates a new instance of `RouteTask` using the specified [url] to a routing service.
     *
     * @param url the URL to the routing service
     */
    public constructor(url: String) : this(CoreRouteTask(url))

    /**
     * Creates a new instance of `RouteTask`. The `RouteTask`
     * will use the network identified by the specified network name in the geodatabase at
     * `pathToDatabase`. This constructor is only applicable to routing locally against a
     * network in a geodatabase.
     *
     * @param pathToDatabase the path to a local geodatabase
     *
     * @param networkName The name of the transportation network.
     */
    public constructor(
        pathToDatabase: String,
        networkName: String,
    ) : this(CoreRouteTask(pathToDatabase, networkName))

    /**
     * The transportation network dataset that the task is working with.
     */
    private var _transportationNetworkDataset: TransportationNetworkDataset? = null
    /**
     * The wrapper is cached on first read, so repeated reads return the same object. A null result
     * is also stored, which leaves the field null, so later reads ask the core task again until it
     * reports a dataset.
     */
    public val transportationNetworkDataset: TransportationNetworkDataset?
        get() = _transportationNetworkDataset
            ?: TransportationNetworkDataset.Factory.convertToPublic(
                coreRouteTask.transportationNetworkDataset
            )
                .also { _transportationNetworkDataset = it }

    /**
     * The URL to the Network Analysis service.
     */
    public val url: String?
        get() = coreRouteTask.url

    /**
     * Provides information about the route task including the supported
     * RouteParameters for the configured transportation network dataset.
     */
    public val routeTaskInfo: RouteTaskInfo
        get() = RouteTaskInfo.Factory.convertToPublic(coreRouteTask.routeTaskInfo)!!

    /**
     * Refreshes a previously solved [RouteResult] from the given location on the route.
     *
     * @param routeResult the previously solved `RouteResult` to refresh
     * @param routeIndex the index of the route to refresh
     * @param travelMode the travel mode to use
     * @param remainingDestinationCount the number of destinations still to route to
     * @param locationOnRoute the current location on the route
     * @param dateTime the date and time to use
     */
    internal suspend fun refreshRoute(
        routeResult: RouteResult,
        routeIndex: Int,
        travelMode: TravelMode,
        remainingDestinationCount: Int,
        locationOnRoute: Location,
        dateTime: Instant,
    ): Result<RouteResult> {
        // runCatching captures every Throwable, including the NullPointerException from the `!!`
        // checks below. A null wrapper or a null converted result therefore comes back as a failed
        // Result rather than being thrown.
        val result = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreRouteTask.refreshRouteAsync(
                    routeResult.coreRouteResult,
                    routeIndex,
                    travelMode.coreTravelMode,
                    remainingDestinationCount,
                    locationOnRoute.coreLocation,
                    dateTime.coreDateTime
                )
            )!!
            // Suspends until the core task completes. The lambda converts the core element into
            // the public RouteResult, and anything it throws is captured by the enclosing
            // runCatching.
            wrapper.await { coreElement ->
                RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
            }
        }
        // Cancellation is propagated instead of being reported as a failed result
        val exception = result.exceptionOrNull()
        // runCatching also captures CancellationException, so without this rethrow a cancelled
        // caller would receive a failed Result and the coroutine would keep running as if not
        // cancelled.
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Solves a route with the specified [RouteParameters].
     *
     * @param routeParameters the specified routing parameters for this solve operation.
     */
    public suspend fun solveRoute(
        routeParameters: RouteParameters,
    ): Result<RouteResult> {
        // Follows the same capture-then-rethrow-cancellation pattern as refreshRoute. Every
        // non-cancellation failure, including a rejected parameter set, is returned in the Result.
        val result = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreRouteTask.solveRouteAsync(routeParameters.coreRouteParameters)
            )!!
            // The converted result is non-null whenever the Result succeeds, because a null
            // conversion throws here and becomes a failure.
            wrapper.await { coreElement ->
                RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
            }
        }
        // Cancellation is propagated instead of being reported as a failed result
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Creates a default [RouteParameters] object from the transportation network dataset configured
     * for the task. The parameter object can be updated and passed to
     * [solveRoute][solveRoute] to generate a route.
     */
    public suspend fun createDefaultParameters(): Result<RouteParameters> {
        // The defaults come from the configured network or service, so this may need the task's
        // data to be reachable. Any failure is returned in the Result rather than thrown.
        val result = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreRouteTask.createDefaultParametersAsync()
            )!!
            wrapper.await { coreElement ->
                RouteParameters.Factory.convertToPublic(coreElement.valueAsRouteParameters)!!
            }
        }
        // Cancellation is propagated instead of being reported as a failed result
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Creates a route parameters object from the provided [portalItem].
     *
     * @param portalItem the [PortalItem] object which contains `RouteParameters`.
     */
    public suspend fun createParameters(portalItem: PortalItem): Result<RouteParameters> {
        // The portal item is passed to the core task as is. Whether it actually holds route
        // parameters is only known once the await completes, and a mismatch surfaces as a failed
        // Result.
        val result = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreRouteTask.createParametersWithPortalItemAsync(portalItem.corePortalItem)
            )!!
            wrapper.await { coreElement ->
                RouteParameters.Factory.convertToPublic(coreElement.valueAsRouteParameters)!!
            }
        }
        // Cancellation is propagated instead of being reported as a failed result
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Creates a route parameters object from the provided [collection].
     */
    public suspend fun createParameters(collection: FeatureCollection): Result<RouteParameters> {
        // Failures creating parameters from the feature collection come back in the Result in the
        // same way as the portal item overload.
        val result = runCatching {
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreRouteTask.createParametersAsync(collection.coreFeatureCollection)
            )!!
            wrapper.await { coreElement ->
                RouteParameters.Factory.convertToPublic(coreElement.valueAsRouteParameters)!!
            }
        }
        // Cancellation is propagated instead of being reported as a failed result
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * These functions use static core calls, so a route result can be built without a task
     * instance, without loading and without a URL or dataset.
     */
    public companion object {

        /**
         * Creates a route result from the provided [portalItem].
         *
         * @param portalItem the [PortalItem] object which contains route results.
         */
        public suspend fun createRouteResult(
            portalItem: PortalItem
        ): Result<RouteResult> {
            // This uses the same cancellation handling as the instance methods. Cancellation is
            // rethrown and every other failure is returned.
            val result = runCatching {
                val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                    CoreRouteTask.createRouteResultAsync(portalItem.corePortalItem)
                )!!
                wrapper.await { coreElement ->
                    RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
                }
            }
            // Cancellation is propagated instead of being reported as a failed result
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) throw exception
            return result
        }

        /**
         * Creates a route result from the provided [collection].
         */
        public suspend fun createRouteResult(
            collection: FeatureCollection
        ): Result<RouteResult> {
            // A collection that cannot be read as route results yields a failed Result rather than
            // an exception.
            val result = runCatching {
                val wrapper = CoreTaskWrapper.Factory.convertToPublic(
                    CoreRouteTask.createRouteResultWithFeatureCollectionAsync(
                        collection.coreFeatureCollection
                    )
                )!!
                wrapper.await { coreElement ->
                    RouteResult.Factory.convertToPublic(coreElement.valueAsRouteResult)!!
                }
            }
            // Cancellation is propagated instead of being reported as a failed result
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) throw exception
            return result
        }
    }

    /**
     * Every secondary constructor delegates to the primary one, and Factory also wraps through it.
     * This block therefore runs for every instance, including wrappers of existing core objects.
     */
    init {
        ArcGISEnvironment.checkApplicationContext()
        // The resource provider is assigned on each wrap, so a core task created elsewhere also
        // receives it once wrapped.
        coreRouteTask.resourceProvider = ResourceProvider.coreResourceProvider
    }

    /**
     * Wraps an existing CoreRouteTask through the primary constructor, so the init checks and
     * provider assignment apply to it as well.
     */
    public object Factory : WrappingFactory<CoreRouteTask, RouteTask>(::RouteTask)
}
