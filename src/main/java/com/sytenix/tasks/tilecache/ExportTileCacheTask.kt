package com.sytenix.tasks.tilecache

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISMapServiceInfo
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreExportTileCacheTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * The ExportTileCacheTask generates a Tile Cache (*.tpk) using the REST endpoint of a Map
 * Service hosted in ArcGIS Server.
 *
 * Api key handling and loading are delegated to the core task.
 */
public class ExportTileCacheTask internal constructor(internal val coreExportTileCacheTask: CoreExportTileCacheTask) :
    ApiKeyResource by ApiKeyResourceImpl(coreExportTileCacheTask),
    Loadable by LoadableImplWithCore(coreExportTileCacheTask) {

    public constructor(url: String) : this(CoreExportTileCacheTask(url))

    /**
     * Creates parameters for the [ExportTileCacheTask] that are pre-populated from the map service
     * and derived from a given geometry and scale range.
     *
     * @param areaOfInterest The area of interest.
     * @param minScale The minimum scale at which tiles will be cached.
     * @param maxScale The maximum scale at which tiles will be cached.
     */
    public suspend fun createDefaultExportTileCacheParameters(
        areaOfInterest: Geometry,
        minScale: Double,
        maxScale: Double
    ): Result<ExportTileCacheParameters> {
        // runCatching also catches CancellationException, so the result is checked for it below.
        val result = runCatching {
            val coreParams = CoreTaskWrapper.Factory.convertToPublic(
                coreExportTileCacheTask.createDefaultExportTileCacheParametersAsync(
                    areaOfInterest.coreGeometry, minScale, maxScale
                )
            )!!
            // Suspends until the core call completes, then turns the returned element into public
            // parameters. The !! throws inside runCatching, so a null conversion becomes a failed
            // Result.
            coreParams.await { coreElement ->
                ExportTileCacheParameters.Factory.convertToPublic(coreElement.valueAsExportTileCacheParameters)!!
            }
        }
        // Cancellation is not reported as a failure but passed on to the caller.
        val exception = result.exceptionOrNull()
        // If the catch is not undone here, a cancelled coroutine would return a failed Result and
        // keep running. Rethrowing lets cancellation reach the caller's coroutine.
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Creates a new [EstimateTileCacheSizeJob] from the given [ExportTileCacheParameters].
     *
     * @param parameters The tile cache parameters.
     */
    public fun createEstimateTileCacheSizeJob(parameters: ExportTileCacheParameters): EstimateTileCacheSizeJob {
        val coreJob =
            coreExportTileCacheTask.estimateTileCacheSize(parameters.coreExportTileCacheParameters)
        // Throws NullPointerException if the core job cannot be wrapped, rather than returning
        // null.
        return EstimateTileCacheSizeJob.Factory.convertToPublic(coreJob)!!
    }

    /**
     * Creates a new [ExportTileCacheJob] from the given [ExportTileCacheParameters].
     *
     * @param parameters The tile cache parameters.
     * @param downloadFilePath The absolute path to the tpk that will be created.
     */
    public fun createExportTileCacheJob(
        parameters: ExportTileCacheParameters,
        downloadFilePath: String
    ): ExportTileCacheJob {
        val coreJob =
            coreExportTileCacheTask.exportTileCache(
                parameters.coreExportTileCacheParameters,
                downloadFilePath
            )
        return ExportTileCacheJob.Factory.convertToPublic(coreJob)!!
    }

    /**
     * Holds the wrapper after the first non-null conversion, so repeated reads return the same
     * object. A null result is not stored, and conversion is tried again on the next read.
     */
    private var _mapServiceInfo: ArcGISMapServiceInfo? = null

    /**
     * The map service information.
     */
    public val mapServiceInfo: ArcGISMapServiceInfo?
        get() {
            if (_mapServiceInfo == null) {
                _mapServiceInfo = ArcGISMapServiceInfo.Factory.convertToPublic(coreExportTileCacheTask.mapServiceInfo)
            }
            return _mapServiceInfo
        }

    /**
     * The URL of the MapServer for the Map Service being used to generate the Tile Cache
     */
    public val url: String
        get() = coreExportTileCacheTask.url

    /**
     * Wraps core tasks through the internal constructor. The task shares that core object for api
     * key handling and loading.
     */
    internal object Factory :
        WrappingFactory<CoreExportTileCacheTask, ExportTileCacheTask>(::ExportTileCacheTask)
}
