/*
 * Bundles several unrelated callbacks into one class that can stand in for a permission result
 * handler, a database step, a provider, a breadcrumb source, a LiveData observer or a task
 * listener. Each method casts target to the type its role needs; only onChanged also reads kind,
 * choosing between a license form observer (kind 1) and a waypoint delete observer (any other
 * kind). Work done here writes back into the objects held in target, such as view model fields,
 * the saved waypoint pins or a TaskCompletionSource.
 */
package app.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.ui2.LicenseLookupFragment
import app.ui2.WaypointMapFragment
import androidx.arch.core.util.Function
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import harvest.CameraGalleryPicker
import breadcrumbs.BreadcrumbHandler
import breadcrumbs.BreadcrumbSource
import breadcrumbs.DisabledBreadcrumbSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingLambdas
import com.google.firebase.messaging.l0_2
import crashlytics.DeferredProxy
import java.util.Objects

class DispatchCallback(val kind: Int, val target: Any) : Function<Any?, Any?>, Observer<Any?>, ActivityResultCallback<Any?>,
    Provider<Any?>, BreadcrumbSource, Continuation<Any?, Any?>, OnSuccessListener<Any?>, OnCompleteListener<Any?> {

    /**
     * Launches the camera only when every requested permission was granted. all() is true on an
     * empty map, so the isNotEmpty check is what keeps an empty result from launching it.
     */
    override fun onActivityResult(o: Any?) {
        with(target as CameraGalleryPicker) {
            val permissions = o as Map<*, *>
            if (permissions.isNotEmpty() && permissions.values.all { it == true }) {
                cameraResultLauncher.launch(cameraIntent())
            }
        }
    }

    override fun apply(o: Any?): Any? {
        val parent = target as RoomDatabase
        val currentAccount = o as SupportSQLiteDatabase
        // Syncs the triggers and, with write-ahead logging, opens a non-exclusive transaction so
        // readers go on during the write.
        parent.beginTransaction()
        return null
    }

    /**
     * Forwards to the Provider held in target.
     */
    override fun get(): Any? {
        val isActive = target as Provider<*>
        return isActive.get()
    }

    override fun onSuccess(o: Any?) {
        val messaging = target as FirebaseMessaging
        FirebaseMessagingLambdas.e(messaging, o)
    }

    /**
     * The disabled check and the pending add run under the proxy's monitor, so both see the same
     * source. The handler is then registered with the current source in every case, the disabled
     * one included.
     */
    override fun register(a: BreadcrumbHandler) {
        val proxy = target as DeferredProxy
        synchronized(proxy) {
            // Handlers registered while the source is disabled are kept for later
            if (proxy.source is DisabledBreadcrumbSource) {
                proxy.pendingHandlers.add(a)
            }
            proxy.source.register(a)
        }
    }

    /**
     * Kind 1: an option listed in documentTypes sets pageSize to 0; any other option sets it to 8
     * and clears ssnPart2. Any other kind deletes the waypoint whose id is emitted.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            1 -> {
                val ssn = target as LicenseLookupFragment
                val licenseOption = o as String
                if (licenseOption in ssn.viewModel.documentTypes) {
                    ssn.viewModel.pageSize.value = 0
                } else {
                    ssn.viewModel.pageSize.value = 8
                    ssn.viewModel.ssnPart2.value = ""
                }
            }
            else -> {
                val map = target as WaypointMapFragment
                val id = o as String
                // An empty id means no delete is pending. deleteWaypointId is reset to "" first,
                // so when the observer is called again with "" it does nothing.
                if (id != "") {
                    map.viewModel.deleteWaypointId.value = ""
                    map.dataManager.run {
                        // Remove the waypoint with this id from the saved pins; failures are ignored
                        try {
                            val pins = waypointPins.toMutableList()
                            // Only the first pin with a matching id is removed, and nothing is
                            // saved when none matches; refreshMarkers below runs in every
                            // non-empty case, even if saving threw.
                            val index = pins.indexOfFirst { it.id == id }
                            if (index != -1) {
                                pins.removeAt(index)
                                saveWaypointPins(pins)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    map.refreshMarkers()
                }
            }
        }
    }

    /**
     * Runs on completion whatever the outcome; the task itself is not read.
     */
    override fun onComplete(l: Task<Any?>) {
        l0_2.a(target as Intent)
    }

    /**
     * Copies the task's outcome into the completion source: its result on success, otherwise its
     * exception. requireNonNull throws NullPointerException if a failed task reports no exception.
     * The continuation's own result is always null.
     */
    override fun then(l: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        if (l.isSuccessful()) {
            source.setResult(l.getResult())
        } else {
            source.setException(Objects.requireNonNull<Exception>(l.getException()))
        }
        return null
    }
}
