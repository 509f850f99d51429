/*
 * Manages offline work for a map fragment: downloading the visible map area for offline use, and
 * saving waypoints either to a local database or to the map's feature service. downloadOfflineMap
 * zooms to the visible area and derives a scale range from it. It then starts an offline map job,
 * shows a dialog that cannot be dismissed, and hands the job to three coroutines in
 * viewModelScope: one binds the dialog button, one handles completion and one collects progress.
 * uploadOfflineWaypoints replays the stored rows through addWaypoint with saved set to false, and
 * the shared failure flag decides whether those rows are deleted afterwards.
 */
package app.offline

import android.app.AlertDialog
import android.content.ContentValues
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import com.sytenix.Color
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.mapping.symbology.SimpleLineSymbol
import com.sytenix.mapping.symbology.SimpleLineSymbolStyle
import com.sytenix.mapping.symbology.SimpleMarkerSymbol
import com.sytenix.mapping.symbology.SimpleMarkerSymbolStyle
import com.sytenix.mapping.symbology.SimpleRenderer
import com.sytenix.mapping.view.Graphic
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.OfflineMapTask
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import androidx.lifecycle.viewModelScope
import app.binding.MapFragmentBinding
import app.attachment.SyteNixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.database.OfflineDatabase
import java.io.File

class OfflineMapHelper(
    val binding: MapFragmentBinding,
    private val fragment: SyteNixFragment
) {

    val tag = OfflineMapHelper::class.java.simpleName

    /**
     * Set to true by every failure branch of the upload path in addWaypoint, and never cleared
     * there; uploadOfflineWaypoints resets it before its loop and reads it afterwards.
     */
    private var waypointUploadFailed = false

    /**
     * Lazy, so fragment.viewModel is read on first use rather than while the helper is being
     * constructed.
     */
    val viewModel by lazy { fragment.viewModel }

    /**
     * Adds a red circle marker graphic at the given point
     */
    fun addGraphic(point: Point) {
        SimpleMarkerSymbol(SimpleMarkerSymbolStyle.Circle, Color.red, 15f).also { symbol ->
            //Create a graphic with the location and the symbol of a marker
            Graphic(point, symbol).also { graphic -> viewModel.graphicsOverlay.graphics.add(graphic)
            }
        }
    }

    /**
     * This method starts the offline map download
     */
    suspend fun downloadOfflineMap(outName: String) {
        // Gives the overlay a red solid line renderer of width 2 for the visible-area boundary
        // graphic added below.
        viewModel.graphicsOverlay.renderer = SimpleRenderer(
            SimpleLineSymbol(SimpleLineSymbolStyle.Solid, Color.red, 2f)
        )
        val mapView = binding.mapView
        // The overlay is attached only when the map view has no overlays at all, so repeated
        // downloads do not add it twice.
        if (mapView.graphicsOverlays.size == 0) {
            mapView.graphicsOverlays.add(viewModel.graphicsOverlay)
        }
        val visibleArea = mapView.visibleArea   //Get the Boundary of what the Mapview shows
        viewModel.graphicsOverlay.graphics.add(Graphic(visibleArea))
        var minScale: Double
        var maxScale: Double

        // Zooms to the visible area with padding 25, so the scale read afterwards matches the area
        // being downloaded.
        mapView.setViewpointGeometry(visibleArea as Geometry, 25.0).onSuccess {
            val context = binding.root.context
            // minScale is the current scale and maxScale is one tenth of it; for example, a scale
            // of 50000 gives a range from 50000 down to 5000.
            minScale = mapView.mapScale.value.toDouble()
            maxScale = mapView.mapScale.value.toDouble() * 0.1
            // Keeps minScale strictly greater than maxScale; a scale of 0 gives 0 for both, so
            // minScale becomes 1.
            if (minScale <= maxScale) {
                minScale = maxScale + 1
            }

            // The download goes into a folder named outName inside the external cache directory;
            // mkdir creates only that last folder.
            val directory = File(context.getExternalCacheDir(), outName)
            if (!directory.exists()) {
                directory.mkdir()
            }
            val params = GenerateOfflineMapParameters(
                areaOfInterest = visibleArea,
                maxScale = maxScale,
                minScale = minScale
            )
            params.continueOnErrors = false

            // With no map, no job or dialog is started, but the boundary graphic has already been
            // added.
            mapView.map?.let { map ->
                val task = OfflineMapTask(map)
                val path = directory.path
                val job = task.createGenerateOfflineMapJob(
                    parameters = params,
                    downloadDirectoryPath = path
                )

                job.start()
                val dialogContext = binding.root.context
                val builder: AlertDialog.Builder = AlertDialog.Builder(dialogContext, R.style.styleAlert)
                builder.setTitle("Generating offline map...")
                // The null listener leaves the button's behaviour to ButtonBinderCoroutine, which
                // receives the button, this helper, the dialog and the job.
                builder.setPositiveButton("Cancel", null)
                builder.setCancelable(false)
                builder.setView(LayoutInflater.from(dialogContext).inflate(R.layout.dialog_layout, null))
                val dialog: AlertDialog? = builder.create()
                if (dialog != null) {
                    dialog.setCancelable(false)
                    dialog.show()

                    // getButton only returns the button after show(), so this has to follow
                    // dialog.show().
                    val b : Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply { text = "Cancel Download" }
                    // Runs on Main because the coroutine works with a view.
                    viewModel.viewModelScope.launch (Dispatchers.Main) {
                        ButtonBinderCoroutine(b, this@OfflineMapHelper, dialog, job).bindButton()
                    }
                }
                // Both coroutines run in viewModelScope, so they end when the view model is
                // cleared.
                viewModel.viewModelScope.launch{ DownloadCompleteCoroutine(job, this@OfflineMapHelper, context, dialog, directory).downloadComplete() }
                viewModel.viewModelScope.launch{ ProgressCollectorCoroutine(job, dialog).collectProgress() }
            }
        }.onFailure {
            // On failure nothing is downloaded; the error is only logged.
            Log.e(tag, "Graphics Overlay Failed Offline Map Download", it)
        }
    }

    /**
     * Stores a waypoint in the offline database, or adds it to the first operational feature layer
     */
    suspend fun addWaypoint(point: Point, saved: Boolean) {
        // Returns without saving anything if normalization fails; pointWithZ, with Z set to 0, is
        // used only on the upload path.
        val centralMeridian = GeometryEngine.normalizeCentralMeridian(point) ?: return
        val pointWithZ = GeometryEngine.createWithZ(centralMeridian, 0.0)
        // If projection to WGS84 fails, nothing is stored either way.
        val wgs84Point = GeometryEngine.projectOrNull(point, SpatialReference.wgs84()) ?: return
        val lat = wgs84Point.y
        val lon = wgs84Point.x
        val environment = fragment.environmentLabel

        if (saved) {
            val activity: MainActivity = fragment.mainActivity
            addGraphic(wgs84Point)
            // selectedIndex, as a string, is also the key that uploadOfflineWaypoints uses to load
            // and delete these rows.
            val customerId = viewModel.selectedIndex.toString()
            val latitude = wgs84Point.x.toString()
            val longitude = wgs84Point.y.toString()
            // Opens the shared writable database once and records this in the static isOpen flag.
            if (!OfflineDatabase.isOpen) {
                OfflineDatabase.database = OfflineDatabase.INSTANCE.writableDatabase
                OfflineDatabase.isOpen = true
                Log.i("Database", "Database Open")
            }
            val values = ContentValues()
            values.put("CustomerID", customerId)
            values.put("Latitude", latitude)
            values.put("Longitude", longitude)
            values.put("Environment", environment)
            // The cast picks the String overload of put, because a bare null would be ambiguous.
            values.put("EventX", null as String?)
            values.put("EventY", null as String?)
            // insert returns -1 on failure, so the confirmation is shown only when a row was
            // written.
            if (OfflineDatabase.database.insert("DB_TABEL", null, values) > 0L) {
                // The alert is shown on Main because this suspend function may be called off the
                // UI thread.
                withContext(Dispatchers.Main) {
                    val text = activity.resources.getString(R.string.offlineWaypointDialogText)
                    activity.showAlertAndMaybeGoBack("Offline Waypoint Added", text, false)
                }
            }
        } else {
            val attributes = hashMapOf(
                "CustomerID" to viewModel.selectedIndex,
                "Longitude" to lon,
                "Latitude" to lat,
                "Environment" to environment
            )
            // Needs at least one operational layer, and the first one must be a FeatureLayer;
            // otherwise this line throws.
            val layer = binding.mapView.map?.operationalLayers?.first() as FeatureLayer
            layer.load().onSuccess {
                val table: ServiceFeatureTable = layer.featureTable as ServiceFeatureTable
                table.load().onSuccess {
                    // A table that does not allow adds counts as a failure, with no log entry.
                    if (table.canAdd()) {
                        val newFeature = table.createFeature(attributes, pointWithZ)
                        table.addFeature(newFeature)
                        table.applyEdits().run {
                            onSuccess {
                                Log.i(tag, "Waypoint Addition Successful")
                            }
                            onFailure {
                                waypointUploadFailed = true
                                Log.e(tag, "Waypoint Addition Failed", it)
                            }
                        }
                    } else {
                        waypointUploadFailed = true
                    }
                }.onFailure {
                    waypointUploadFailed = true
                    Log.e(tag, "Loading Feature Table Failed", it)
                }
            }.onFailure {
                waypointUploadFailed = true
                Log.e(tag, "Loading Feature Layer Failed", it)
            }
        }
    }

    /**
     * Uploads the waypoints stored offline and removes them from the local database
     */
    suspend fun uploadOfflineWaypoints() {
        // Rebuilds a WGS84 point from the x and y of each row stored for the selected customer.
        val points = OfflineDatabase.WaypointQuery.load(viewModel.selectedIndex.toString()).map {w -> Point(w.x.toDouble(), w.y.toDouble(), SpatialReference.wgs84()) }
        // Reset here so that failures from earlier calls do not block this upload.
        waypointUploadFailed = false
        points.forEach {
            addWaypoint(it, false)
        }
        // A single failure keeps every stored row for this customer, so the next call sends all of
        // them again, including the ones that already succeeded.
        if (waypointUploadFailed) {
            return
        }
        val id = viewModel.selectedIndex.toString()
        if (!OfflineDatabase.isOpen) {
            OfflineDatabase.database = OfflineDatabase.INSTANCE.writableDatabase
            OfflineDatabase.isOpen = true
            Log.i("Database", "Database Open")
        }
        // The rows for this customer are deleted only after every point has been added successfully.
        OfflineDatabase.database.delete("DB_TABEL", "CustomerID = " + id, null)
    }
}
