/*
 * Wraps a core offline map sync job and hands its whole lifecycle to a JobImpl: start, pause,
 * cancel, status checks, progress, messages, the server job id, JSON export and the final result.
 * JobImpl is given a lambda that turns the core job's result into an OfflineMapSyncResult. The
 * geodatabase delta infos, portal items and parameters are wrapped on first read and kept for
 * later reads. The companion rebuilds a job from JSON through the core job and the shared job
 * factory.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreOfflineMapSyncJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.JobStatus
import com.sytenix.tasks.geodatabase.GeodatabaseDeltaInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A job that contains a processed [OfflineMapSyncResult].
 */
public class OfflineMapSyncJob internal constructor(internal val coreOfflineMapSyncJob: CoreOfflineMapSyncJob, addToCache: Boolean) : Job<OfflineMapSyncResult> {

    // Handles the job lifecycle and converts the core result into an OfflineMapSyncResult.
    private val jobImpl: JobImpl<OfflineMapSyncResult> = JobImpl(coreOfflineMapSyncJob) {
        // The core job's result is read when this lambda runs, not when the job is constructed.
        OfflineMapSyncResult.Factory.convertToPublic(coreOfflineMapSyncJob.result)
    }

    init {
        if (addToCache) {
            // Only when addToCache is true is this instance registered with Factory under its core
            // job.
            Factory.cache(coreOfflineMapSyncJob, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreOfflineMapSyncJob, OfflineMapSyncJob>(::OfflineMapSyncJob)

    override suspend fun cancel(): Result<Boolean> = jobImpl.cancel()

    override suspend fun checkStatus(): Result<Boolean> = jobImpl.checkStatus()

    /**
     * Set on the first read of geodatabaseDeltaInfos, so later reads return that same flow object.
     */
    private var _geodatabaseDeltaInfos: Flow<List<GeodatabaseDeltaInfo>>? = null

    /**
     * A list of [GeodatabaseDeltaInfo] of this job.
     */
    public val geodatabaseDeltaInfos: Flow<List<GeodatabaseDeltaInfo>>
        get() = _geodatabaseDeltaInfos ?: ObservableListFlow<GeodatabaseDeltaInfo>(coreOfflineMapSyncJob.geodatabaseDeltaInfos).also { _geodatabaseDeltaInfos = it }

    override val messages: SharedFlow<JobMessage>
        get() = jobImpl.messages

    /**
     * Set on the first read of parameters; the !! in that getter throws NullPointerException if
     * the conversion returns null.
     */
    private var _parameters: OfflineMapSyncParameters? = null

    /**
     * The parameters used by this job.
     */
    public val parameters: OfflineMapSyncParameters
        get() = _parameters ?: OfflineMapSyncParameters.Factory.convertToPublic(coreOfflineMapSyncJob.parameters)!!.also {
            _parameters = it
        }

    /**
     * Set on the first read of portalItems, as with the other cached wrappers.
     */
    private var _portalItems: Flow<List<PortalItem>>? = null

    /**
     * The [PortalItem]s of this job.
     */
    internal val portalItems: Flow<List<PortalItem>>
        get() = _portalItems ?: ObservableListFlow<PortalItem>(coreOfflineMapSyncJob.portalItems).also { _portalItems = it }

    override val progress: StateFlow<Int>
        get() = jobImpl.progress

    override val serverJobId: String
        get() = jobImpl.serverJobId

    override val status: StateFlow<JobStatus>
        get() = jobImpl.status

    override fun pause(): Boolean = jobImpl.pause()

    override suspend fun result(): Result<OfflineMapSyncResult> = jobImpl.result()

    override fun start(): Boolean = jobImpl.start()

    override fun toJson(): String = jobImpl.toJson()

    public companion object {

        /**
         * Creates an instance of [OfflineMapSyncJob] from the [json], or null if that fails.
         */
        public fun fromJsonOrNull(json: String): OfflineMapSyncJob? {
            return try {
                // If the JSON describes some other kind of job, the cast throws
                // ClassCastException; the catch turns that into null.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as OfflineMapSyncJob
            } catch (e: Throwable) {
                // Any Throwable, including a parse failure in CoreJob.fromJSON, gives null instead
                // of propagating.
                null
            }
        }
    }

}
