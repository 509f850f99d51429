/*
 * Wraps a core geodatabase sync job as a public Job by delegating to JobImpl, which builds the
 * result as a list of SyncLayerResult converted from the core result. It can register itself in
 * the Factory cache when built, wraps its delta info on first read, and can be restored from JSON.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreSyncGeodatabaseJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

public class SyncGeodatabaseJob(
    internal val coreSyncGeodatabaseJob: CoreSyncGeodatabaseJob,
    addToCache: Boolean
) : Job<List<SyncLayerResult>?> by JobImpl(
    coreJob = coreSyncGeodatabaseJob,
    resultCreator = { coreSyncGeodatabaseJob.result.convertToPublic() }
) {
    private var _geodatabaseDeltaInfo: GeodatabaseDeltaInfo? = null

    init {
        // Registering with the caching Factory ties this wrapper to its core job.
        if (addToCache) Factory.cache(coreSyncGeodatabaseJob, this)
    }

    /**
     * The sync delta result from the download phase of the sync operation.
     */
    public val geodatabaseDeltaInfo: GeodatabaseDeltaInfo?
        get() {
            // The wrapper is built on first read and then reused; if conversion yields null, the
            // field stays null and conversion runs again on the next read.
            if (_geodatabaseDeltaInfo == null){
                _geodatabaseDeltaInfo = GeodatabaseDeltaInfo.Factory.convertToPublic(coreSyncGeodatabaseJob.geodatabaseDeltaInfo)
            }
            return _geodatabaseDeltaInfo
        }

    internal object Factory : WrapperCachingFactory<CoreSyncGeodatabaseJob, SyncGeodatabaseJob>(::SyncGeodatabaseJob)

    internal companion object {
        fun fromJsonOrNull(json: String): SyncGeodatabaseJob? =
            try {
                // Any failure, whether a JSON parse error or a job of another type failing the
                // cast, returns null instead of throwing.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as SyncGeodatabaseJob
            } catch (e: Throwable) {
                null
            }
    }
}
