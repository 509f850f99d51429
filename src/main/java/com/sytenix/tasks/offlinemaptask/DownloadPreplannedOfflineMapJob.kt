package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job that downloads the data for a preplanned offline map.
 *
 * @property downloadDirectoryPath Returns the directory where the downloaded files will be located.
 * @property onlineMap The online map for which to make available for offline use.
 * @property parameters The downloading parameters.
 * @property task The [OfflineMapTask] that created this job.
 */
@Suppress("unused")
public class DownloadPreplannedOfflineMapJob internal constructor(
    internal val coreDownloadPreplannedOfflineMapJob: CoreDownloadPreplannedOfflineMapJob,
    addToCache: Boolean
) : Job<DownloadPreplannedOfflineMapResult> by JobImpl(
    coreJob = coreDownloadPreplannedOfflineMapJob,
    resultCreator = {
        DownloadPreplannedOfflineMapResult.Factory.convertToPublic(
            coreDownloadPreplannedOfflineMapJob.result
        )
    }
) {
    // The wrapper is registered with Factory's cache only when addToCache is true. Otherwise the
    // core job is wrapped without being recorded.
    init {
        if (addToCache) {
            Factory.cache(coreDownloadPreplannedOfflineMapJob, this)
        }
    }

    /**
     * Returns the directory where the downloaded files will be located.
     */
    public val downloadDirectoryPath: String
        get() = coreDownloadPreplannedOfflineMapJob.downloadDirectoryPath

    /**
     * Returns the online map for which to make available for offline use.
     */
    private var _onlineMap: ArcGISMap? = null
    // The core map is wrapped on first read and the wrapper kept, so later reads return the same
    // ArcGISMap. A null result is not stored, so each read retries the conversion.
    public val onlineMap: ArcGISMap?
        get() =
            _onlineMap
                ?: ArcGISMap.Factory.convertToPublic(coreDownloadPreplannedOfflineMapJob.onlineMap).also {
                    _onlineMap = it
                }

    /**
     * Returns the downloading parameters.
     */
    private var _parameters: DownloadPreplannedOfflineMapParameters? = null
    // The conversion result is asserted non-null, so reading this throws NullPointerException if
    // the core parameters convert to null.
    public val parameters: DownloadPreplannedOfflineMapParameters
        get() =
            _parameters ?: DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(
                    coreDownloadPreplannedOfflineMapJob.parameters
                )!!
                .also { _parameters = it }

    /**
     * Returns the [OfflineMapTask] that created this job.
     */
    private var _task: OfflineMapTask? = null
    // This follows the same wrap-once rule as onlineMap. A null task is fetched again on every
    // read.
    internal val task: OfflineMapTask?
        get() = _task ?: OfflineMapTask.Factory.convertToPublic(coreDownloadPreplannedOfflineMapJob.task)
            .also { _task = it }

    internal object Factory :
        WrapperCachingFactory<CoreDownloadPreplannedOfflineMapJob, DownloadPreplannedOfflineMapJob>(
            ::DownloadPreplannedOfflineMapJob
        )

    public companion object {
        /**
         * Any failure gives null rather than an exception. This covers unreadable JSON, a core
         * error, or a job of another type failing the cast.
         */
        public fun fromJsonOrNull(json: String): DownloadPreplannedOfflineMapJob? = try {
            JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as DownloadPreplannedOfflineMapJob
        } catch (e: Throwable) {
            null
        }
    }
}
