package com.sytenix.tasks.geodatabase

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Guid
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISFeatureServiceInfo
import com.sytenix.data.Geodatabase
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeodatabaseSyncTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * GeodatabaseSyncTask downloads and syncs feature services as geodatabases.
 */
public class GeodatabaseSyncTask internal constructor(
    internal val coreGeodatabaseSyncTask: CoreGeodatabaseSyncTask
) : ApiKeyResource by ApiKeyResourceImpl(coreGeodatabaseSyncTask),
    Loadable by LoadableImplWithCore(coreGeodatabaseSyncTask) {

    /**
     * Creates a GeodatabaseSyncTask with the given [url] to a feature service.
     */
    public constructor(url: String) : this(CoreGeodatabaseSyncTask(url))

    /**
     * These two functions need only a geodatabase and a file path, never a task instance or
     * service URL, so they are reachable without constructing a GeodatabaseSyncTask.
     */
    public companion object {

        /**
         * Exports delta from the [geodatabase] and writes it to the specified [outputPath].
         *
         * @param geodatabase The geodatabase from which to export.
         * @param outputPath path of the file in which the deltas will be written.
         *
         * @return A [Result] containing a [Boolean] value representing the success or failure as a boolean result.
         */
        public suspend fun exportDelta(
            geodatabase: Geodatabase,
            outputPath: String
        ): Result<Boolean> {
            // runCatching catches every Throwable, CancellationException included, so without the
            // check below a cancelled caller would receive a failed Result and keep running
            // instead of stopping.
            val result: Result<Boolean> = runCatching {
                // The non-null assertion sits inside runCatching, so a null wrapper becomes a
                // failed Result holding a NullPointerException rather than a thrown error.
                CoreTaskWrapper.Factory.convertToPublic(
                    CoreGeodatabaseSyncTask.exportDeltaAsync(
                        geodatabase.coreGeodatabase,
                        outputPath
                    )
                )!!.await { coreElement -> coreElement.valueAsBool }
            }
            // Cancellation is rethrown instead of being returned as a failure
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) throw exception
            return result
        }

        /**
         * Imports delta from the given [inputPath].
         *
         * @param geodatabase The geodatabase to import to.
         * @param inputPath path to the source file from which the deltas will be imported.
         *
         * @return A [Result] containing a list of [SyncLayerResult] values.
         */
        public suspend fun importDelta(
            geodatabase: Geodatabase,
            inputPath: String
        ): Result<List<SyncLayerResult>> {
            val result: Result<List<SyncLayerResult>> = runCatching {
                // Same pattern as exportDelta, with the failure from a null wrapper or a failed
                // import carried in the Result.
                CoreTaskWrapper.Factory.convertToPublic(
                    CoreGeodatabaseSyncTask.importDeltaAsync(
                        geodatabase.coreGeodatabase,
                        inputPath
                    )
                )!!.await { coreElement -> coreElement.getVector().convertToPublic<SyncLayerResult>() }
            }
            // Cancellation is rethrown instead of being returned as a failure
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) throw exception
            return result
        }
    }

    /**
     * Information about the ArcGISFeatureServiceInfo found at url.
     */
    private var _featureServiceInfo: ArcGISFeatureServiceInfo? = null

    public val featureServiceInfo: ArcGISFeatureServiceInfo?
        get() {
            // A null conversion is never kept, because the elvis check retries it, so every read
            // queries the core again until a non-null wrapper appears; after that the cached
            // wrapper is returned without touching the core.
            return _featureServiceInfo ?: ArcGISFeatureServiceInfo.Factory.convertToPublic(coreGeodatabaseSyncTask.featureServiceInfo).also {
                _featureServiceInfo = it
            }
        }

    /**
     * URL of the feature service to be synchronized with the local geodatabase file.
     */
    public val url: String
        get() = coreGeodatabaseSyncTask.url

    /**
     * Creates a list of parameters that are used when a geodatabase file is generated from a feature service.
     *
     * @param extent defines the bounds of features to be included in the geodatabase file.
     */
    public suspend fun createDefaultGenerateGeodatabaseParameters(
        extent: Geometry
    ): Result<GenerateGeodatabaseParameters> {
        val result: Result<GenerateGeodatabaseParameters> = runCatching {
            // Both the task wrapper and the converted parameters are asserted non-null, and either
            // null ends as a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabaseSyncTask.createDefaultGenerateGeodatabaseParametersAsync(extent.coreGeometry)
            )!!.await { coreElement ->
                GenerateGeodatabaseParameters.Factory.convertToPublic(coreElement.valueAsGenerateGeodatabaseParameters)!!
            }
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Create a list of parameters that are used when performing sync on a geodatabase.
     *
     * @param geodatabase The geodatabase that will be synced with the feature service.
     * @param syncDirection Direction of sync.
     */
    public suspend fun createDefaultSyncGeodatabaseParameters(
        geodatabase: Geodatabase, syncDirection: SyncDirection? = null
    ): Result<SyncGeodatabaseParameters> {
        // A null syncDirection selects the core overload that takes no direction, leaving the
        // choice to the core; any non-null value is passed through as given.
        val result: Result<SyncGeodatabaseParameters> = runCatching {
            (if (syncDirection == null) CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParametersAsync(geodatabase.coreGeodatabase)
            )
            else CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(
                    geodatabase.coreGeodatabase,
                    syncDirection.coreSyncDirection
                )
            ))!!.await { coreElement ->
                SyncGeodatabaseParameters.Factory.convertToPublic(coreElement.valueAsSyncGeodatabaseParameters)!!
            }
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Returns a new [GenerateGeodatabaseJob] containing a geodatabase for the specified [pathToGeodatabaseFile]
     * with parameters [parameters].
     *
     * @param parameters the parameters for generating the geodatabase.
     * @param pathToGeodatabaseFile the path to the geodatabase.
     */
    public fun createGenerateGeodatabaseJob(
        parameters: GenerateGeodatabaseParameters, pathToGeodatabaseFile: String
    ): GenerateGeodatabaseJob {
        // Unlike the suspend methods, this is not wrapped in runCatching, so a null from the core
        // throws NullPointerException straight to the caller.
        return GenerateGeodatabaseJob.Factory.convertToPublic(
            coreGeodatabaseSyncTask.generateGeodatabase(
                parameters.coreGenerateGeodatabaseParameters,
                pathToGeodatabaseFile
            )
        )!!
    }

    /**
     * Returns a new [SyncGeodatabaseJob] that syncs [geodatabase] with the feature service, using default parameters.
     * The [syncDirection] parameter specifies the direction of synchronization,
     * and [rollbackOnFailure] specifies whether to roll back edits if the operation fails.
     *
     * @param syncDirection direction of synchronization.
     * @param rollbackOnFailure whether to roll back edits if the operation fails.
     * @param geodatabase The geodatabase that will be synced with the feature service.
     */
    public fun createSyncGeodatabaseJob(
        syncDirection: SyncDirection,
        rollbackOnFailure: Boolean,
        geodatabase: Geodatabase
    ): SyncGeodatabaseJob {
        // Direction and rollback flag are passed straight to the core, so no
        // SyncGeodatabaseParameters object is built on this side; a null job throws
        // NullPointerException to the caller.
        return SyncGeodatabaseJob.Factory.convertToPublic(
            coreGeodatabaseSyncTask.syncGeodatabaseWithSyncDirection(
                syncDirection.coreSyncDirection,
                rollbackOnFailure,
                geodatabase.coreGeodatabase
            )
        )!!
    }

    /**
     * Returns a new [SyncGeodatabaseJob] that syncs the [geodatabase] with the feature service,
     * using parameters specified in [parameters].
     */
    public fun createSyncGeodatabaseJob(
        parameters: SyncGeodatabaseParameters, geodatabase: Geodatabase
    ): SyncGeodatabaseJob {
        // A null job from the core throws NullPointerException here instead of being returned as a
        // failure.
        return SyncGeodatabaseJob.Factory.convertToPublic(
            coreGeodatabaseSyncTask.syncGeodatabase(
                parameters.coreSyncGeodatabaseParameters,
                geodatabase.coreGeodatabase
            )
        )!!
    }

    /**
     * Registers the sync-enabled [geodatabase] with the feature service.
     */
    public suspend fun registerSyncEnabledGeodatabase(geodatabase: Geodatabase): Result<Unit> {
        // await with no mapper yields Unit, so success carries no value beyond the absence of an
        // exception.
        val result: Result<Unit> = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabaseSyncTask.registerSyncEnabledGeodatabaseAsync(geodatabase.coreGeodatabase)
            )!!.await()
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Unregisters a sync-enabled geodatabase with the feature service.
     */
    public suspend fun unregisterGeodatabase(syncId: Guid): Result<Unit> {
        // This overload identifies the registration by sync id alone, so no local geodatabase
        // needs to be open.
        val result: Result<Unit> = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabaseSyncTask.unregisterGeodatabaseWithSyncIdAsync(syncId.coreGuid)
            )!!.await()
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Unregisters a sync-enabled [geodatabase] with the feature service.
     */
    public suspend fun unregisterGeodatabase(geodatabase: Geodatabase): Result<Unit> {
        // This overload reads the registration from the given geodatabase rather than from a
        // separate id.
        val result: Result<Unit> = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreGeodatabaseSyncTask.unregisterGeodatabaseAsync(geodatabase.coreGeodatabase)
            )!!.await()
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) throw exception
        return result
    }

    /**
     * Factory for wrapping a [com.sytenix.internal.jni.CoreGeodatabaseSyncTask] into a [GeodatabaseSyncTask].
     */
    internal object Factory : WrappingFactory<
        CoreGeodatabaseSyncTask,
        GeodatabaseSyncTask>(::GeodatabaseSyncTask)
}
