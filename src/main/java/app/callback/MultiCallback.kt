/*
 * Routes many unrelated callback interfaces through one object: each override casts the captured
 * target to the type its branch expects, and for activity results, apply, info-window clicks and
 * LiveData changes the integer kind picks which branch runs. The branches save a previewed file or
 * record a chosen photo after an activity returns, post a gzipped JSON batch over HTTP, run SQLite
 * maintenance or group cursor rows, open detail screens from map pins, update views from observed
 * values, and forward Task outcomes. No state is shared between calls beyond the immutable kind
 * and target. Pairing a kind with a target of another type fails with ClassCastException at the
 * first cast.
 */
package app.callback

import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import c6.q_2
import com.braze.models.cards.ICardListener
import com.braze.support.BrazeLogger
import com.braze.ui.feed.view.BaseFeedCardView
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.iotb.gooutdoorsBHS.R
import app.binding.FormQuestionBaseBinding
import app.ui2.BirdTrailLocationFragment
import app.ui2.FormFragment
import app.ui2.MapPageFragment
import app.ui2.PdfPreviewFragment
import app.ui2.WaypointDetailsBottomSheet
import app.ui2.WaypointMapFragment
import app.ui2.TideFragment
import app.ui2.WebPageFragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Ref
import app.model2.Landmark
import app.ui2.DialogClickListener5
import photo.PhotoHelper

/**
 * Shared callback object; [kind] selects which behaviour runs and [target] holds the captured object.
 */
class MultiCallback(val kind: Int, val target: Any?) :
    ICardListener, Observer<Any?>, GoogleMap.OnInfoWindowClickListener, ActivityResultCallback<ActivityResult>, IWebViewClientStateListener,
    q_2.a_2<Any?, Any?>, Deferred.DeferredHandler<Any?>, OnCompleteListener<Any?>, Continuation<Any?, Any?>, Function<Any?, Any?, Exception> {

    /**
     * Kind 4 treats target as a PdfPreviewFragment whose file is copied to a user-chosen document;
     * any other kind treats target as a PhotoHelper finishing a gallery pick or a capture.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            4 -> {
                val fragment = target as PdfPreviewFragment
                val resultCode = result.resultCode
                // A resultCode of -1 is Activity.RESULT_OK, and only then is the copy tried; both
                // branches yield fragment.context for the toast.
                val context = if (resultCode != -1) {
                    fragment.context
                } else {
                    val data = result.data?.data
                    if (data != null) {
                        val fileContext = fragment.context
                        if (fileContext != null) {
                            val str = fragment.path
                            // Private files are opened by bare name, so only the last segment of
                            // fragment.path is used, e.g. "/data/files/report.pdf" becomes
                            // "report.pdf".
                            val fileInputStream = fileContext.openFileInput(str?.substringAfterLast('/'))
                            // use closes both streams even when copyTo throws; a null resolver or
                            // output stream skips the copy without an error.
                            fileInputStream?.use { inputStream ->
                                fragment.context?.contentResolver?.openOutputStream(data)?.use { autoClosingStream ->
                                    inputStream.copyTo(autoClosingStream)
                                }
                            }
                        }
                    }
                    fragment.context
                }
                // Example: -1 gives "File Saved", 0 (RESULT_CANCELED) gives "Save Cancelled", and
                // any other code gives "Error upon saving file".
                val resultText: String = if (resultCode != -1) {
                    if (resultCode != 0) {
                        "Error upon saving file"
                    } else {
                        "Save Cancelled"
                    }
                } else {
                    "File Saved"
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, resultText, 0).show()
            }
            else -> {
                val photoHelper = target as PhotoHelper
                val resultCode = result.resultCode
                val photoPaths = photoHelper.imagePaths
                val photoBitmaps = photoHelper.imageBitmaps
                val tag = photoHelper.tag
                val fragment = photoHelper.fragment
                val i: Intent? = result.data
                // A picked image comes back as a URI in the result intent; cancel clears the
                // selection, and any other outcome, including OK with no URI, reads the image
                // already at currentPhotoPath.
                if (resultCode == -1 && i != null && i.data != null) {
                    try {
                        photoHelper.clearSelection()
                        // A URI that cannot be resolved to a path becomes a RuntimeException so
                        // the first catch below shows the dialog with this message.
                        val realPath: String = photoHelper.getPathFromUri(i.data)
                            ?: throw RuntimeException("Error: Cannot find file on device")
                        photoHelper.currentPhotoPath = realPath
                        BitmapFactory.decodeFile(realPath)
                        // Form photos are keyed by the question's uploadAlias string, so each
                        // question holds one photo and a new pick replaces it; popup photos go to
                        // the selected fields reported at the end.
                        if (fragment is FormFragment) {
                            val questionId = fragment.viewModel.uploadAlias.toString()
                            photoBitmaps[questionId] = BitmapFactory.decodeFile(photoHelper.currentPhotoPath)
                            photoPaths[questionId] = photoHelper.currentPhotoPath
                            fragment.viewModel.answerAdapter?.notifyDataSetChanged()
                        } else if (fragment is PopUpFragment) {
                            val path = photoHelper.currentPhotoPath
                            photoHelper.selectedPhotoPath = path
                            photoHelper.selectedBitmap = BitmapFactory.decodeFile(path)
                        }
                    } catch (e: RuntimeException) {
                        // RuntimeException is caught before Exception, so resolution failures get
                        // a blocking dialog while other errors are only logged.
                        Log.e(tag, e.message.toString())
                        AlertDialog.Builder(fragment.context).setTitle("Photo Not Found")
                            .setMessage(e.message.toString()).setCancelable(false)
                            .setPositiveButton("Okay", DialogClickListener5(2)).show()
                    } catch (e2: Exception) {
                        Log.e(tag, "Error Selecting Photo" + e2.printStackTrace())
                    }
                } else if (result.resultCode == 0) {
                    photoHelper.clearSelection()
                } else {
                    try {
                        // The file is media-scanned only if it decodes as an image, so a missing
                        // or empty capture file is not indexed.
                        if (BitmapFactory.decodeFile(photoHelper.currentPhotoPath) != null) {
                            val file = File(photoHelper.currentPhotoPath)
                            MediaScannerConnection.scanFile(
                                fragment.requireContext(),
                                arrayOf(file.toString()), null, null
                            )
                        }
                        // Stores the captured image with the same per-question keying and adapter
                        // refresh as the pick branch.
                        if (fragment is FormFragment) {
                            val questionId = fragment.viewModel.uploadAlias.toString()
                            photoBitmaps[questionId] = BitmapFactory.decodeFile(photoHelper.currentPhotoPath)
                            photoPaths[questionId] = photoHelper.currentPhotoPath
                            fragment.viewModel.answerAdapter?.notifyDataSetChanged()
                        } else if (fragment is PopUpFragment) {
                            val path = photoHelper.currentPhotoPath
                            photoHelper.selectedPhotoPath = path
                            photoHelper.selectedBitmap = BitmapFactory.decodeFile(path)
                        }
                    } catch (e3: Exception) {
                        Log.e(tag, "Error Taking Photo From Camera " + e3.stackTrace)
                    }
                }
                // onPhotoSelected fires only when both selected path and bitmap are non-null;
                // within this method those are set only on the PopUpFragment branches, while form
                // photos are delivered through the maps.
                val selectedPath = photoHelper.selectedPhotoPath
                if (selectedPath != null) {
                    val selectedBitmap = photoHelper.selectedBitmap
                    if (selectedBitmap != null) {
                        photoHelper.onPhotoSelected(selectedPath, selectedBitmap)
                    }
                }
            }
        }
    }

    /**
     * Kind 8 sends the HTTP request described by data, kind 9 runs SQL on the database passed in,
     * and any other kind folds cursor rows into the map held as target.
     */
    override fun apply(data: Any?): Any? {
        when (kind) {
            8 -> {
                val backend = target as t5.b_2
                val request = data as t5.b_2.a_2
                // request.a is the endpoint, request.b is the payload encoded by backend.a, and
                // request.c is an optional API key header.
                val url: URL = request.a
                val requestTag = "TRuntime.CctTransportBackend"
                if (Log.isLoggable(requestTag, 4)) {
                    Log.i(requestTag, String.format("Making request to: %s", url))
                }
                val connection: HttpURLConnection = request.a.openConnection() as HttpURLConnection
                // Redirects are not followed automatically so that 301, 302 and 307 can be handed
                // back with their Location instead of being chased here.
                connection.setConnectTimeout(30000)
                connection.setReadTimeout(backend.g)
                connection.setDoOutput(true)
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                connection.setRequestProperty(
                    "User-Agent",
                    java.lang.String.format("datatransport/%s android/", "3.1.8")
                )
                // The body is written gzip-compressed, and a gzip response is accepted and
                // unwrapped below.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey: String? = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // Opening the output stream makes the connection, so network failures surface
                    // here; ConnectException and UnknownHostException are both IOException
                    // subclasses and must be caught before IOException to map to 500 rather than
                    // 400.
                    connection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipOS ->
                            backend.a.encode(request.b, BufferedWriter(OutputStreamWriter(gzipOS)))
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return t5.b_2.b_3(500, null, 0L)
                } catch (e2: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
                    return t5.b_2.b_3(500, null, 0L)
                } catch (e3: EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
                    return t5.b_2.b_3(400, null, 0L)
                } catch (e4: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e4)
                    return t5.b_2.b_3(400, null, 0L)
                }
                // Blocks until the status line arrives.
                val responseCode: Int = connection.getResponseCode()
                val statusTag = "TRuntime.CctTransportBackend"
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // The redirect target is returned with a wait of 0; a missing Location header
                // makes URL construction throw out of apply.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = URL(connection.getHeaderField("Location"))
                    return t5.b_2.b_3(responseCode, location, 0L)
                }
                // Any other non-200 status returns without reading the body.
                if (responseCode != 200) {
                    return t5.b_2.b_3(responseCode, null, 0L)
                }
                // The body is unwrapped only when Content-Encoding is exactly "gzip", then parsed
                // as a LogResponse whose nextRequestWaitMillis becomes the third result value.
                val response = connection.getInputStream().use { inputStream ->
                    val wrappedInputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    wrappedInputStream.use { stream ->
                        val nextRequestMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                        t5.b_2.b_3(responseCode, null, nextRequestMillis)
                    }
                }
                return response
            }
            9 -> {
                // Clears every row of log_event_dropped, then stamps last_metrics_upload_ms with
                // eventStore.c.time, which is concatenated into the SQL text rather than bound.
                val eventStore = target as q_2
                val database = data as SQLiteDatabase
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.time)
                    .execute()
                return null
            }
            else -> {
                // Column 0 is the grouping key and columns 1 and 2 build each entry; e.g. rows
                // (5,"a","x") and (5,"b","y") give map[5] a set of two entries, and equal entries
                // collapse in the HashSet.
                val eventMetadata = target as MutableMap<Long, MutableSet<q_2.b_2>>
                val cursor: Cursor = data as Cursor
                while (cursor.moveToNext()) {
                    val originalEventsWithPacksId = cursor.getLong(0)
                    var eventSet = eventMetadata[originalEventsWithPacksId]
                    if (eventSet == null) {
                        eventSet = HashSet()
                        eventMetadata[originalEventsWithPacksId] = eventSet
                    }
                    eventSet.add(q_2.b_2(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    /**
     * Refreshes the viewed indicator from the card view's own image switcher and card.
     */
    override fun onCardUpdate() {
        val cardView = target as BaseFeedCardView<*>
        cardView.setCardViewedIndicator(cardView.imageSwitcher, cardView.card)
    }

    override fun onInfoWindowClick(marker: Marker) {
        if (kind == 6) {
            // A waypoint pin's tag is its waypoint id (see WaypointMapFragment.refreshMarkers).
            val map = target as WaypointMapFragment
            // A pin whose tag matches no loaded waypoint is ignored.
            val waypoint = map.waypoints.firstOrNull { it.id == marker.tag } ?: return
            WaypointDetailsBottomSheet(waypoint, map.viewModel).show(map.childFragmentManager, "dialog")
            return
        }
        // Other kinds act on a MapPageFragment, and the page name decides the action; pins on any
        // other page do nothing.
        val fragment = target as MapPageFragment
        val pageName = fragment.pageName
        val delegate = marker
        if (pageName == "GoOutdoorsTideStationsPage") {
            // Marker title reads may raise RemoteException, which is rethrown unchecked as
            // RuntimeRemoteException.
            val pinTitle: String = try {
                delegate.title
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            val stations = fragment.config.tideStations
            // The list is scanned from the end, so when several stations share a name, the last
            // one in the list wins.
            val iterator = stations.listIterator(stations.size)
            var found: Landmark? = null
            while (iterator.hasPrevious()) {
                val station = iterator.previous()
                if (station.name == pinTitle) {
                    found = station
                    break
                }
            }
            val matchStation = found
            if (matchStation != null) {
                val activity = fragment.activity as MainActivity
                activity.changeFragment(TideFragment(matchStation))
            }
            return
        }
        if (pageName == "GoOutdoorsSeasStationsPage") {
            val pinTitle: String = try {
                delegate.title
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // Sea stations are matched by description rather than name.
            val stations = fragment.config.seaStations
            val iterator = stations.listIterator(stations.size)
            var found: Landmark? = null
            while (iterator.hasPrevious()) {
                val station = iterator.previous()
                if (station.description == pinTitle) {
                    found = station
                    break
                }
            }
            val matchStation = found
            if (matchStation != null) {
                val seaDataUrl = fragment.config.urls?.seaDataUrl
                // Example: "…/sea?station={0}" with id "S12" gives "…/sea?station=S12"; a null
                // urls or seaDataUrl passes a null initialUrl.
                val url = seaDataUrl?.replace("{0}", matchStation.id)
                val activity = fragment.activity as MainActivity
                activity.changeFragment(WebPageFragment(initialUrl = url))
            }
            return
        }
    }

    /**
     * The in-app message opens only once both manager.v and manager.b are set; any failure is
     * logged so it does not escape the page-finished callback.
     */
    override fun onPageFinished() {
        val manager = target as l4.a_2
        val tag = l4.a_2.y
        try {
            if (manager.v != null && manager.b != null) {
                BrazeLogger.d(tag, "Page has finished loading. Opening in-app message view wrapper.")
                manager.v!!.open(manager.b!!)
            }
        } catch (e: Exception) {
            BrazeLogger.e(tag, "Failed to open view wrapper in page finished listener", e)
        }
    }

    /**
     * Level 3 is Log.DEBUG; the provided component is stored through proxy.b.set as soon as it
     * becomes available.
     */
    override fun handle(provider: Provider<Any?>) {
        val proxy = target as h9.b_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        proxy.b.set(provider.get() as h9.a_2?)
    }

    /**
     * Kind 1 sets the tag label, kind 2 opens a stop for the selected position, and any other kind
     * toggles the drop-pin label from a Boolean.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            1 -> {
                val binding = target as FormQuestionBaseBinding
                binding.tagLabel.text = data as String?
            }
            2 -> {
                val fragment = target as BirdTrailLocationFragment
                val it: Int? = data as Int?
                if (it != null) {
                    Log.d("TAG", "onCreateViewPageClicked: $it")
                    // Resetting to null emits again, and that emission is skipped by the null
                    // check, so a later tap on the same stop is seen as a new value.
                    fragment.viewModel.selectedPosition.value = null
                    val stops = fragment.viewModel.trails.stops
                    // Stop and trail data reach the activity through its static fields, so they
                    // must be set before startActivity; a null stops list or an index out of range
                    // throws here.
                    BirdTrialInfoActivity.stopData = stops?.get(it)!!
                    BirdTrialInfoActivity.birdsTrialDatas = fragment.viewModel.trails
                    val activity = fragment.activity as MainActivity
                    fragment.startActivity(Intent(activity, BirdTrialInfoActivity::class.java))
                }
            }
            else -> {
                val viewRef = target as Ref.ObjectRef<View>
                val visible = data as Boolean
                // true shows the label; false uses GONE, which also removes its space from the
                // layout.
                viewRef.element.findViewById<TextView>(R.id.dropPinLabel).visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Cancels the scheduled future without interrupting it, whether the task succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Copies the task's outcome into the completion source and returns null as the continuation's
     * own result; a cancelled task has no exception, so requireNonNull throws
     * NullPointerException.
     */
    override fun then(task: Task<Any?>): Any? {
        val completionSource = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            completionSource.setResult(task.result)
        } else {
            val exception = task.exception
            Objects.requireNonNull(exception)
            completionSource.setException(exception!!)
        }
        return null
    }
}
