/*
 * Wraps a CoreEstimateTileCacheSizeJob as a public Job whose result is an
 * EstimateTileCacheSizeResult. Every Job member forwards to a single JobImpl delegate built over
 * the same core job, which is given a lambda that wraps the core result into the public result
 * type. When addToCache is true, the new wrapper is registered in Factory's cache under its core
 * job. fromJsonOrNull rebuilds a job from JSON through the generic JobImpl factory.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.JobStatus
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * An asynchronous job that estimates the size of a tile cache.
 */
public class EstimateTileCacheSizeJob internal constructor(
    internal val coreEstimateTileCacheSizeJob: CoreEstimateTileCacheSizeJob,
    addToCache: Boolean
) : Job<EstimateTileCacheSizeResult> {

    /**
     * This is declared before init, so the delegate already exists when init publishes the wrapper
     * to the cache, because property initializers and init blocks run in source order.
     */
    private val delegate = JobImpl(coreEstimateTileCacheSizeJob) {
        EstimateTileCacheSizeResult.Factory.convertToPublic(coreEstimateTileCacheSizeJob.result)
    }

    init {
        if (addToCache) {
            Factory.cache(coreEstimateTileCacheSizeJob, this)
        }
    }

    public object Factory : WrapperCachingFactory<CoreEstimateTileCacheSizeJob, EstimateTileCacheSizeJob>(
        ::EstimateTileCacheSizeJob
    )

    public companion object {
        /** Returns an EstimateTileCacheSizeJob constructed from a JSON string, or null on error.
         *
         * @param json JSON string to construct from.
         *
         * @see toJson
         */
        public fun fromJsonOrNull(json: String): EstimateTileCacheSizeJob? = runCatching {
            // The cast fails if the JSON describes a different job type, and runCatching turns
            // that failure, like a parse error, into null.
            JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as EstimateTileCacheSizeJob
        }.getOrNull()
    }

    override suspend fun cancel(): Result<Boolean> = delegate.cancel()

    override suspend fun checkStatus(): Result<Boolean> = delegate.checkStatus()

    override val messages: SharedFlow<JobMessage> get() = delegate.messages

    override val progress: StateFlow<Int> get() = delegate.progress

    override val serverJobId: String get() = delegate.serverJobId

    override val status: StateFlow<JobStatus> get() = delegate.status

    override fun pause(): Boolean = delegate.pause()

    override suspend fun result(): Result<EstimateTileCacheSizeResult> = delegate.result()

    override fun start(): Boolean = delegate.start()

    override fun toJson(): String = delegate.toJson()
}
