package com.sytenix.tasks.geodatabase

import com.sytenix.data.Geodatabase
import com.sytenix.internal.jni.CoreGenerateGeodatabaseJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job for performing a geodatabase generation operation. The result type is a [Geodatabase].
 */
public class GenerateGeodatabaseJob internal constructor(
    internal val coreGenerateGeodatabaseJob: CoreGenerateGeodatabaseJob,
    addToCache: Boolean
) : Job<Geodatabase> by JobImpl(
    coreJob = coreGenerateGeodatabaseJob,
    resultCreator = {
        Geodatabase.Factory.convertToPublic(
            coreGenerateGeodatabaseJob.result
        )
    }
) {

    // Only when addToCache is true is this wrapper registered with Factory under its core job.
    init {
        if (addToCache) {
            Factory.cache(coreGenerateGeodatabaseJob, this)
        }
    }

    /**
     * Defines a wrapping factory for [GenerateGeodatabaseJob] objects.
     */
    public object Factory : WrapperCachingFactory<CoreGenerateGeodatabaseJob, GenerateGeodatabaseJob>(
        ::GenerateGeodatabaseJob
    )

    // Companion members are called on the class name, as
    // GenerateGeodatabaseJob.fromJsonOrNull(json).
    public companion object {
        /**
         * Creates a [GenerateGeodatabaseJob] from its JSON representation, or returns null if that fails.
         */
        public fun fromJsonOrNull(json: String): GenerateGeodatabaseJob? =
            try {
                // The cast throws if the JSON describes a different kind of job; the catch below
                // turns that into null as well.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as GenerateGeodatabaseJob
            } catch (e: Throwable) {
                // Any failure, whether the JSON cannot be parsed or the job is the wrong type,
                // gives null instead of an exception.
                null
            }
    }
}
