package com.sytenix.tasks.offlinemaptask

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreEnsureOnlineMapHasRequestHandlerCallbackListener
import com.sytenix.internal.jni.CoreOfflineMapTask
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * This type defines the task-level entry point for offline mapping operations.
 *
 * @property onlineMap the associated ArcGISMap with an offline mapping task. It can be an ArcGISMap
 * loaded from a map package or a temporarily loaded ArcGISMap loaded from ArcGIS Online.
 * @property portalItem [PortalItem] associated with the offline map task. It can be a portal item
 * whose portal URL is an AGOL organization or organizational Portal.
 */
public class OfflineMapTask internal constructor(
    internal val coreOfflineMapTask: CoreOfflineMapTask
) : Loadable {
    /**
     * Creates an [OfflineMapTask] from [onlineMap]. This is the constructor of
     * [OfflineMapTask]. [onlineMap] can be an ArcGISMap loaded from its PortalItem. [onlineMap] can
     * also be an ArcGISMap created from a portal item.
     */
    public constructor(onlineMap: ArcGISMap) : this(CoreOfflineMapTask(onlineMap.coreMap)) {
        // The body of a secondary constructor runs after all property initializers, so this
        // assignment is not undone by the `= null` initializer of `_onlineMap`. The getter then
        // returns this same instance instead of wrapping the core map again.
        _onlineMap = onlineMap
    }

    /**
     * Creates an [OfflineMapTask] for the given [portalItem].
     */
    public constructor(portalItem: PortalItem) : this(CoreOfflineMapTask(portalItem.corePortalItem)) {
        // Runs after the initializers, as for `_onlineMap`, so the getter returns the caller's
        // portal item instead of a new wrapper.
        _portalItem = portalItem
    }

    private val loadable = LoadableImplWithCore(coreOfflineMapTask)

    /**
     * With an unbounded extra buffer, `tryEmit` never fails or waits for slow collectors. It has
     * no replay, so a signal sent while nothing is collecting is dropped.
     */
    private val _ensureOnlineMapHasRequestHandler =
        MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE)

    internal val ensureOnlineMapHasRequestHandler: SharedFlow<Unit> =
        _ensureOnlineMapHasRequestHandler.asSharedFlow()

    /**
     * Held in a property so the listener given to the core object lives as long as this task.
     */
    private val ensureOnlineMapHasRequestHandlerCallbackListener =
        CoreEnsureOnlineMapHasRequestHandlerCallbackListener {
            // The core callback is not a coroutine, so the non-suspending `tryEmit` is used. Its
            // result can be ignored because the buffer is unbounded.
            _ensureOnlineMapHasRequestHandler.tryEmit(Unit)
        }

    /**
     * Stays null when the task is built by `Factory` from an existing core object. The `onlineMap`
     * getter fills it on first access.
     */
    private var _onlineMap: ArcGISMap? = null

    private var _portalItem: PortalItem? = null

    init {
        // This must come after the listener's declaration. Initializers and `init` blocks run in
        // textual order, so the listener would still be null if this block came first.
        coreOfflineMapTask.setEnsureOnlineMapHasRequestHandlerCallback(
            ensureOnlineMapHasRequestHandlerCallbackListener
        )
    }

    /**
     * Cancels the loading of this loadable object.
     */
    override fun cancelLoad() {
        loadable.cancelLoad()
    }

    /**
     * Creates a default [DownloadPreplannedOfflineMapParameters] object for a given [PreplannedMapArea]
     * with default values for all properties.
     *
     * @param preplannedMapArea a preplanned map area of type [PreplannedMapArea] for which to create
     * default download preplanned offline map  parameters.
     * @return a [Result] of [DownloadPreplannedOfflineMapParameters].
     */
    public suspend fun createDefaultDownloadPreplannedOfflineMapParameters(
        preplannedMapArea: PreplannedMapArea
    ): Result<DownloadPreplannedOfflineMapParameters> {
        val result = runCatching {
            // A null from either `!!` throws `NullPointerException` inside `runCatching`, so the
            // caller gets a failed `Result` instead of an exception.
            CoreTaskWrapper.Factory
                .convertToPublic(
                    coreOfflineMapTask.createDefaultDownloadPreplannedOfflineMapParametersAsync(
                        preplannedMapArea.corePreplannedMapArea
                    )
                )!!
                .await { coreElement ->
                    DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(
                        coreElement.valueAsDownloadPreplannedOfflineMapParameters
                    )!!
                }
        }
        // cancellation is passed on to the caller instead of being returned as a failure
        val exception = result.exceptionOrNull()
        // `runCatching` also catches `CancellationException`. Rethrowing it lets the calling
        // coroutine be cancelled as usual instead of treating cancellation as an ordinary error.
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Creates a default [GenerateOfflineMapParameters] object with all properties set to default
     * values associated with this task, the given [areaOfInterest], and a scale range.
     *
     * @param areaOfInterest the real-world area to take offline
     * @param minScale the minimum map scale
     * @param maxScale the maximum map scale
     * @return a [Result] of [GenerateOfflineMapParameters].
     */
    public suspend fun createDefaultGenerateOfflineMapParameters(
        areaOfInterest: Geometry,
        minScale: Double = 0.0,
        maxScale: Double = 0.0
    ): Result<GenerateOfflineMapParameters> {
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreOfflineMapTask.createDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(
                    areaOfInterest.coreGeometry,
                    minScale,
                    maxScale
                )
            )!!.await { coreElement ->
                GenerateOfflineMapParameters.Factory.convertToPublic(
                    coreElement.valueAsGenerateOfflineMapParameters
                )!!
            }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Creates a [DownloadPreplannedOfflineMapJob] for given [parameters] to be downloaded to
     * [downloadDirectoryPath].
     *
     * @param parameters the DownloadPreplannedOfflineMapParameters to use for the job
     * @param downloadDirectoryPath the path to download the offline map to
     * @return a [DownloadPreplannedOfflineMapJob] representing the job
     */
    public fun createDownloadPreplannedOfflineMapJob(
        parameters: DownloadPreplannedOfflineMapParameters,
        downloadDirectoryPath: String
    ): DownloadPreplannedOfflineMapJob {
        // This call is not wrapped in `runCatching`. A null from the factory throws straight to
        // the caller.
        return DownloadPreplannedOfflineMapJob.Factory.convertToPublic(
            coreOfflineMapTask.downloadPreplannedOfflineMapWithParameters(
                parameters.coreDownloadPreplannedOfflineMapParameters,
                downloadDirectoryPath
            )
        )!!
    }

    /**
     * Creates a [GenerateOfflineMapJob] for the given [parameters] and [downloadDirectoryPath].
     *
     * @param parameters of type [GenerateOfflineMapParameters]
     * @param downloadDirectoryPath the directory to create the offline map's files in
     * @param overrides optional parameter overrides of type [GenerateOfflineMapParameterOverrides]
     * @return a [GenerateOfflineMapJob] representing the job
     */
    public fun createGenerateOfflineMapJob(
        parameters: GenerateOfflineMapParameters,
        downloadDirectoryPath: String,
        overrides: GenerateOfflineMapParameterOverrides? = null
    ): GenerateOfflineMapJob {
        // Only a non-null `overrides` selects the core call that takes overrides. Otherwise the
        // plain parameters-and-directory call is used.
        return if (overrides == null) {
            GenerateOfflineMapJob.Factory.convertToPublic(
                coreOfflineMapTask.generateOfflineMap(
                    parameters.coreGenerateOfflineMapParameters,
                    downloadDirectoryPath
                )
            )!!
        } else {
            GenerateOfflineMapJob.Factory.convertToPublic(
                coreOfflineMapTask.generateOfflineMapWithParametersDownloadDirectoryParameterOverrides(
                    parameters.coreGenerateOfflineMapParameters,
                    downloadDirectoryPath,
                    overrides.coreGenerateOfflineMapParameterOverrides
                )
            )!!
        }
    }

    /**
     * Creates a [GenerateOfflineMapParameterOverrides] object using given [parameters] to generate offline map.
     *
     * @param parameters of type [GenerateOfflineMapParameters]
     * @return a [Result] of [GenerateOfflineMapParameterOverrides].
     */
    public suspend fun createGenerateOfflineMapParameterOverrides(
        parameters: GenerateOfflineMapParameters
    ): Result<GenerateOfflineMapParameterOverrides> {
        val result = runCatching {
            CoreTaskWrapper.Factory
                .convertToPublic(
                    coreOfflineMapTask.createGenerateOfflineMapParameterOverridesAsync(
                        parameters.coreGenerateOfflineMapParameters
                    )
                )!!
                .await { coreElement ->
                    GenerateOfflineMapParameterOverrides.Factory.convertToPublic(
                        coreElement.valueAsGenerateOfflineMapParameterOverrides
                    )!!
                }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Every `Loadable` member forwards to `loadable`, so the load state is kept by the core
     * object.
     */
    override val loadStatus
        get() = loadable.loadStatus

    /**
     * Gets offline map capabilities representing information about the data that is available for
     * offline use and any limitations of the data for the given online map. The information in the
     * capabilities object is based on specified parameters.
     *
     * @param parameters parameters of type [GenerateOfflineMapParameters] specifying offline map extent and levels of detail
     * @return a [Result] of [OfflineMapCapabilities].
     */
    public suspend fun getOfflineMapCapabilities(
        parameters: GenerateOfflineMapParameters
    ): Result<OfflineMapCapabilities> {
        val result = runCatching {
            CoreTaskWrapper.Factory
                .convertToPublic(
                    coreOfflineMapTask.getOfflineMapCapabilitiesAsync(
                        parameters.coreGenerateOfflineMapParameters
                    )
                )!!
                .await { coreElement ->
                    OfflineMapCapabilities.Factory.convertToPublic(
                        coreElement.valueAsOfflineMapCapabilities
                    )!!
                }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * The associated ArcGISMap with an offline mapping task. It can be an ArcGISMap loaded from a map package
     * or a temporarily loaded ArcGISMap loaded from ArcGIS Online.
     */
    public val onlineMap: ArcGISMap?
        get() = _onlineMap ?: ArcGISMap.Factory.convertToPublic(coreOfflineMapTask.onlineMap).also {
            // Only a non-null wrapper is cached. If the core reports no map, the next access asks
            // the core again.
            _onlineMap = it
        }

    /**
     * The PortalItem associated with an offline map task. It can be a portal item whose portal URL
     * is an AGOL organization or organizational Portal.
     */
    public val portalItem: PortalItem?
        get() = _portalItem ?: PortalItem.Factory.convertToPublic(coreOfflineMapTask.portalItem).also {
            // As with `onlineMap`, a null result is not cached and is looked up again on the next
            // access.
            _portalItem = it
        }

    /**
     * Gets a [List] of [PreplannedMapArea]s.
     *
     * @return a [Result] of a collection of [PreplannedMapArea]s.
     */
    public suspend fun getPreplannedMapAreas(): Result<List<PreplannedMapArea>> {
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreOfflineMapTask.getPreplannedMapAreasAsync()
            )!!.await {
                // Each core area is wrapped one by one, so the returned list has the same length
                // and order as the core collection.
                it.getVector().convertToPublic<PreplannedMapArea>()
            }
        }
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Loads the loadable object and suspends the current coroutine until the load is complete. This
     * is a suspending function that waits for the asynchronous operation to complete.
     */
    override suspend fun load(): Result<Unit> {
        return loadable.load()
    }

    /**
     * This function checks the current status of the given [Loadable] object and
     * if the status is FailedToLoad, it retries the load.
     */
    override suspend fun retryLoad(): Result<Unit> {
        return loadable.retryLoad()
    }

    /**
     * Wraps an existing core task through the primary constructor. The `init` block still
     * registers the listener, while `onlineMap` and `portalItem` are filled from the core on first
     * access.
     */
    public object Factory : WrappingFactory<CoreOfflineMapTask, OfflineMapTask>(::OfflineMapTask)
}
