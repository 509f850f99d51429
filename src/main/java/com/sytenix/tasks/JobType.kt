package com.sytenix.tasks

import com.sytenix.internal.jni.CoreJobType

/**
 * Describes the type of a job.
 */
public sealed class JobType(internal val coreJobType: CoreJobType) {

    /**
     * Generate geodatabase job.
     */
    public object GenerateGeodatabaseJob : JobType(CoreJobType.GENERATEGEODATABASEJOB)

    /**
     * Sync geodatabase job.
     */
    public object SyncGeodatabaseJob : JobType(CoreJobType.SYNCGEODATABASEJOB)

    /**
     * Export tile cache job.
     */
    public object ExportTileCacheJob : JobType(CoreJobType.EXPORTTILECACHEJOB)

    /**
     * Estimate tile cache size job.
     */
    public object EstimateTileCacheSizeJob : JobType(CoreJobType.ESTIMATETILECACHESIZEJOB)

    /**
     * Geoprocessing job.
     */
    public object GeoprocessingJob : JobType(CoreJobType.GEOPROCESSINGJOB)

    /**
     * Generate offline map job.
     */
    public object GenerateOfflineMapJob : JobType(CoreJobType.GENERATEOFFLINEMAPJOB)

    /**
     * Export vector tiles job.
     */
    public object ExportVectorTilesJob : JobType(CoreJobType.EXPORTVECTORTILESJOB)

    /**
     * Offline map sync job.
     */
    public object OfflineMapSyncJob : JobType(CoreJobType.OFFLINEMAPSYNCJOB)

    /**
     * Download preplanned offline map job.
     */
    public object DownloadPreplannedOfflineMapJob : JobType(CoreJobType.DOWNLOADPREPLANNEDOFFLINEMAPJOB)

    /**
     * The job type could not be recognized.
     */
    public object Unknown : JobType(CoreJobType.UNKNOWN)

    internal object Factory {

        /**
         * Each core type maps to one singleton, so identical core values always yield the same
         * public object.
         */
        fun convertToPublic(coreJobType: CoreJobType): JobType {
            // There is no else branch, so adding a CoreJobType value breaks compilation here until
            // it gets a public object and a case.
            return when (coreJobType) {
                CoreJobType.GENERATEGEODATABASEJOB -> GenerateGeodatabaseJob
                CoreJobType.SYNCGEODATABASEJOB -> SyncGeodatabaseJob
                CoreJobType.EXPORTTILECACHEJOB -> ExportTileCacheJob
                CoreJobType.ESTIMATETILECACHESIZEJOB -> EstimateTileCacheSizeJob
                CoreJobType.GEOPROCESSINGJOB -> GeoprocessingJob
                CoreJobType.GENERATEOFFLINEMAPJOB -> GenerateOfflineMapJob
                CoreJobType.EXPORTVECTORTILESJOB -> ExportVectorTilesJob
                CoreJobType.OFFLINEMAPSYNCJOB -> OfflineMapSyncJob
                CoreJobType.DOWNLOADPREPLANNEDOFFLINEMAPJOB -> DownloadPreplannedOfflineMapJob
                // Unlike JobMessageSeverity, an unrecognized core type maps to the public Unknown
                // object. Converting a job type therefore never throws.
                CoreJobType.UNKNOWN -> Unknown
            }
        }
    }
}
