package app.offline

import android.util.Log
import app.binding.MapFragmentBinding
import com.sytenix.tasks.tilecache.ExportTileCacheTask
import kotlin.math.pow

/**
 * Estimates the download size in megabytes for the visible map area; any failure yields null
 * instead of throwing.
 */
class CalculateSizeCoroutine(private val binding: MapFragmentBinding, private val helper: OfflineMapHelper) {
    suspend fun calculateSize(): Double? {
        var totalSize: Double? = null
        val extentGeometry = binding.mapView.visibleArea

        //get map scale
        var scale = binding.mapView.mapScale.value.toDouble()
        //min scale for estimating size needs to be smaller than max scale
        val minScale = binding.mapView.mapScale.value.toDouble() * 0.1
        // Only true when the scale is zero or negative, since minScale is a tenth of scale; a
        // scale of 0 becomes 1.
        if (scale <= minScale) {
            scale = 1 + minScale
        }

        //use the basemap service to estimate the map size
        val basemapService = "https://tiledbasemaps.arcgis.com/arcgis/rest/services/World_Imagery/MapServer"
        val task = ExportTileCacheTask(basemapService)

        // Load failure is only logged, and the size stays null.
        val taskResult = task.load()
        taskResult.onFailure { exception -> Log.e(helper.tag, "Error upon Calculating Download Size", exception) }

        if (taskResult.isSuccess) {
            if (extentGeometry != null && task.mapServiceInfo != null) {
                if (task.mapServiceInfo!!.exportTilesAllowed) {
                    // The parameters cover tile levels from the current scale down to a tenth of
                    // it.
                    val parameterResult = task.createDefaultExportTileCacheParameters(extentGeometry, scale, minScale)
                    parameterResult.onFailure { exception -> Log.e(helper.tag, "Error upon Calculating Download Size", exception) }

                    //use the default parameters to estimate the map size
                    parameterResult.onSuccess { params ->
                        val job = task.createEstimateTileCacheSizeJob(params)
                        //start the job
                        job.start()
                        //get the result
                        val size = job.result().getOrNull()?.fileSize
                        if (size != null){
                            //convert bytes to MB if size is not null
                            totalSize = (size.toDouble() / 2.0.pow(20.0))
                        }
                    }
                }
            }
        }
        // Null when there is no visible area, export is not allowed, or any step failed.
        return totalSize
    }

}
