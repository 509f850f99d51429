/*
 * Turns a native job into its typed public wrapper by reading the native type tag, downcasting the
 * object to the matching native class and passing it to that job kind's own Factory. A null input
 * returns null, and a tag with no branch throws NotImplementedError. The trailing !! means a
 * sub-factory that returns null for a non-null input raises NullPointerException instead of
 * passing null on. Job.fromJsonOrNull reaches this code through JobImpl.Factory and turns any of
 * these throws into a null result.
 */
package com.sytenix.tasks

import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapJob
import com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob
import com.sytenix.internal.jni.CoreExportTileCacheJob
import com.sytenix.internal.jni.CoreExportVectorTilesJob
import com.sytenix.internal.jni.CoreGenerateGeodatabaseJob
import com.sytenix.internal.jni.CoreGenerateOfflineMapJob
import com.sytenix.internal.jni.CoreGeoprocessingJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreJobType
import com.sytenix.internal.jni.CoreOfflineMapSyncJob
import com.sytenix.internal.jni.CoreSyncGeodatabaseJob
import com.sytenix.internal.wrapping.ArcGISFactory
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesJob
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseJob
import com.sytenix.tasks.geodatabase.SyncGeodatabaseJob
import com.sytenix.tasks.geoprocessing.GeoprocessingJob
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapJob
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncJob
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeJob
import com.sytenix.tasks.tilecache.ExportTileCacheJob

/**
 * Kept open so that JobImpl.Factory can inherit this conversion and be the shared entry point for
 * every job kind.
 */
internal open class JobFactory : ArcGISFactory<CoreJob, Job<*>>() {
    override fun convertToPublic(coreObject: CoreJob?): Job<*>? {
        coreObject ?: return null
        // Each cast below assumes the type tag agrees with the native object's real class; if they
        // disagree, the cast throws ClassCastException before any wrapper is built.
        return when (coreObject.objectType) {
            CoreJobType.GENERATEOFFLINEMAPJOB -> GenerateOfflineMapJob.Factory.convertToPublic(coreObject as CoreGenerateOfflineMapJob)
            CoreJobType.EXPORTTILECACHEJOB -> ExportTileCacheJob.Factory.convertToPublic(coreObject as CoreExportTileCacheJob)
            CoreJobType.ESTIMATETILECACHESIZEJOB -> EstimateTileCacheSizeJob.Factory.convertToPublic(coreObject as CoreEstimateTileCacheSizeJob)
            CoreJobType.GEOPROCESSINGJOB -> GeoprocessingJob.Factory.convertToPublic(coreObject as CoreGeoprocessingJob)
            CoreJobType.OFFLINEMAPSYNCJOB -> OfflineMapSyncJob.Factory.convertToPublic(coreObject as CoreOfflineMapSyncJob)
            CoreJobType.EXPORTVECTORTILESJOB -> ExportVectorTilesJob.Factory.convertToPublic(coreObject as CoreExportVectorTilesJob)
            CoreJobType.GENERATEGEODATABASEJOB -> GenerateGeodatabaseJob.Factory.convertToPublic(coreObject as CoreGenerateGeodatabaseJob)
            CoreJobType.SYNCGEODATABASEJOB -> SyncGeodatabaseJob.Factory.convertToPublic(coreObject as CoreSyncGeodatabaseJob)
            // Adding a job kind takes both a branch here and a Factory on its public class;
            // without the branch, that kind falls through to the NotImplementedError.
            CoreJobType.DOWNLOADPREPLANNEDOFFLINEMAPJOB -> DownloadPreplannedOfflineMapJob.Factory.convertToPublic(
                coreObject as CoreDownloadPreplannedOfflineMapJob
            )
            else -> throw NotImplementedError("Type conversion for ${coreObject.objectType} not implemented.")
        }!!
    }
}
