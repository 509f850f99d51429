/*
 * Adapts one object to many callback interfaces, so a single class can be passed wherever a file
 * chooser result, a database step, a task continuation, a provider, an insets listener or a bundle
 * receiver is expected. The kind field picks the branch in the methods that serve more than one
 * role (apply and then), and target is cast to whatever that branch needs, so a kind paired with
 * the wrong target fails with a ClassCastException at the cast. The other callbacks ignore kind
 * and only forward to, or act on, target.
 */
package app.callbacks

import analytics.AnalyticsHub
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ui2.WebPageFragment
import app.core.l1_2
import app.core.t1
import crashlog.CrashLogger
import crashlytics.DeferredProxy
import events.BundleReceiver
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.views.IInAppMessageView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Provider
import reporting.ReportCoordinator
import reporting.ReportWithSession
import java.io.IOException

class ActionCallback(val kind: Int, val target: Any) : Function<Any?, Any?>, OnSuccessListener<Any?>, AnalyticsHub.Listener,
    ActivityResultCallback<Any?>, OnApplyWindowInsetsListener, Provider<Any?>, BundleReceiver, Continuation<Any?, Any?> {

    /**
     * Delivers a file chooser result to the fragment's pending filePathCallback. The callback is
     * cleared in both branches so it is answered at most once, and reloadPending is set only when
     * a file was actually chosen; kind is not consulted.
     */
    override fun onActivityResult(o: Any?) {
        with(target as WebPageFragment) {
            val res = o as ActivityResult
            // Only a successful result that carries a data string is handed to the file chooser
            val data: Uri? = if (res.data != null && res.resultCode == Activity.RESULT_OK) {
                // dataString can be null even with RESULT_OK, which yields null here and sends the
                // result down the cancel branch below.
                res.data!!.dataString?.let { Uri.parse(it) }
            } else null

            if (data != null) {
                // The parsed Uri only decides the branch; the callback gets parseResult built from
                // the raw result code and intent.
                filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(res.resultCode, res.data)
                )
                filePathCallback = null
                reloadPending = true
            } else {
                // A null value tells the WebView that the chooser ended without a selection.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    /**
     * Kind 0 runs the SQL statement held in target against the given database; any other kind ends
     * the transaction of the RoomDatabase held in target. Both branches return null.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val id = target as String
                val nm = o as SupportSQLiteDatabase
                nm.execSQL(id)
                null
            }
            else -> {
                val pager = target as RoomDatabase
                val currentAccount = o as SupportSQLiteDatabase
                pager.endTransaction()
                null
            }
        }
    }

    /**
     * Kind 9 turns a Crashlytics send task into a Boolean: true once the report was enqueued (even
     * if its file could not be deleted), false when the task failed. Any other kind parses a
     * messaging registration bundle into a string or throws IOException.
     */
    override fun then(l: Task<Any?>): Any? {
        return when (kind) {
            9 -> {
                target as ReportCoordinator
                val succeeded: Boolean
                if (l.isSuccessful()) {
                    val report = l.getResult() as ReportWithSession
                    val logger = CrashLogger.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
                    val reportFile = report.getReportFile()
                    // The report file is removed only after a successful enqueue; a failed task
                    // leaves it on disk.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    succeeded = true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", l.getException())
                    succeeded = false
                }
                succeeded
            }
            else -> {
                target as com.google.firebase.messaging.r_2
                var result: String? = null
                // getResult with IOException::class.java rethrows an IOException the task failed
                // with, instead of wrapping it.
                val bundle = l.getResult(IOException::class.java) as Bundle?
                if (bundle != null) {
                    // Keys are tried in order: registration_id, then unregistered, and the first
                    // non-null value is returned. With neither, error "RST" throws
                    // INSTANCE_ID_RESET, any other error text is thrown as its own message, and a
                    // bundle with none of the three keys is logged and throws
                    // SERVICE_NOT_AVAILABLE.
                    result = bundle.getString("registration_id")
                    if (result == null) {
                        result = bundle.getString("unregistered")
                        if (result == null) {
                            val err = bundle.getString("error")
                            if ("RST" == err) {
                                throw IOException("INSTANCE_ID_RESET")
                            } else if (err != null) {
                                throw IOException(err)
                            } else {
                                Log.w(
                                    "FirebaseMessaging",
                                    "Unexpected response: $bundle",
                                    Throwable()
                                )
                                throw IOException("SERVICE_NOT_AVAILABLE")
                            }
                        }
                    }
                } else {
                    // A null bundle is reported the same way as a response with no known keys.
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                result
            }
        }
    }

    /**
     * Forwards to the Provider held in target; kind is not used.
     */
    override fun get(): Any? {
        val kiosk = target as Provider<*>
        return kiosk.get()
    }

    /**
     * Applies the insets to the in-app message view only the first time; later calls just log. The
     * same insets object is returned, so they pass on unchanged to the rest of the dispatch.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val view = target as View
        val messageView = view as IInAppMessageView
        val tag = BrazeLogger.getBrazeLogTag(DefaultInAppMessageViewWrapper::class.java)
        if (!messageView.hasAppliedWindowInsets) {
            BrazeLogger.i(tag, "Calling applyWindowInsets on in-app message view.")
            messageView.applyWindowInsets(insets)
        } else {
            BrazeLogger.d(tag, "Not reapplying window insets to in-app message view.")
        }
        return insets
    }

    /**
     * The success value is expected to be a Void, so it is null whenever the cast succeeds.
     */
    override fun onSuccess(o: Any?) {
        val launcherHorizontal = target as t1
        val aVoid = o as Void?
        l1_2.f(launcherHorizontal, aVoid)
    }

    /**
     * Forwards to whichever eventReceiver the proxy holds at the moment of the call.
     */
    override fun onBundle(bundle: Bundle?) {
        val kiosk = target as DeferredProxy
        kiosk.eventReceiver.onBundle(bundle)
    }
}
