/*
 * Presents a CoreExportTileCacheJob as a public Job that yields a TileCache. Status, progress,
 * messages and control calls all pass straight through to one JobImpl built over the same core
 * job. That JobImpl is given a lambda that turns the core result into a TileCache wrapper. When
 * addToCache is true, the new wrapper is stored in Factory's cache under its core job.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreExportTileCacheJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.TileCache
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.JobStatus
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * An asynchronous job that exports a tile cache.
 */
public class ExportTileCacheJob internal constructor(
    internal val coreExportTileCacheJob: CoreExportTileCacheJob,
    addToCache: Boolean
) : Job<TileCache> {

    private val delegate = JobImpl(coreExportTileCacheJob) {
        TileCache.Factory.convertToPublic(coreExportTileCacheJob.result)
    }

    init {
        if (addToCache) {
            // This runs after delegate has been assigned, so any code that later gets this wrapper
            // from the cache sees a fully built object.
            Factory.cache(coreExportTileCacheJob, this)
        }
    }

    public object Factory : WrapperCachingFactory<CoreExportTileCacheJob, ExportTileCacheJob>(
        ::ExportTileCacheJob
    )

    public companion object {
        /** Returns an ExportTileCacheJob constructed from a JSON string, or null on error.
         *
         * @param json JSON string to construct from.
         *
         * @see toJson
         */
        public fun fromJsonOrNull(json: String): ExportTileCacheJob? = runCatching {
            // Any exception, whether from parsing or from the cast when the JSON holds another
            // kind of job, is caught by runCatching and returned as null.
            JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as ExportTileCacheJob
        }.getOrNull()
    }

    override suspend fun cancel(): Result<Boolean> = delegate.cancel()

    override suspend fun checkStatus(): Result<Boolean> = delegate.checkStatus()

    override val messages: SharedFlow<JobMessage> get() = delegate.messages

    override val progress: StateFlow<Int> get() = delegate.progress

    override val serverJobId: String get() = delegate.serverJobId

    override val status: StateFlow<JobStatus> get() = delegate.status

    override fun pause(): Boolean = delegate.pause()

    override suspend fun result(): Result<TileCache> = delegate.result()

    override fun start(): Boolean = delegate.start()

    override fun toJson(): String = delegate.toJson()
}
