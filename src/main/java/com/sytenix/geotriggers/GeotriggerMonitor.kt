package com.sytenix.geotriggers

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreGeotriggerMonitor
import com.sytenix.internal.jni.CoreGeotriggerMonitorNotificationCallbackListener
import com.sytenix.internal.jni.CoreGeotriggerMonitorStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreWarningChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Monitors a [Geotrigger] and reports its status, warnings and the notifications fired
 * when the geotrigger's condition is met.
 */
public class GeotriggerMonitor {

    /**
     * Creates a monitor for the given geotrigger.
     *
     * @param geotrigger The geotrigger definition. It contains a condition and actions to perform when that condition is met.
     */
    public constructor(geotrigger: Geotrigger) : this(CoreGeotriggerMonitor(geotrigger.coreGeotrigger), true) {
        // Keep the caller's instance so the geotrigger getter returns this same object instead of
        // wrapping the core geotrigger again.
        _geotrigger = geotrigger
    }

    /**
     * Creates a public [GeotriggerMonitor] using the core object.
     *
     * When [addToCache] is set to true, a mapping between the [coreGeotriggerMonitor] and the object is
     * cached by the [Factory].
     */
    internal constructor(coreGeotriggerMonitor: CoreGeotriggerMonitor, addToCache: Boolean) {
        // All flows and listeners are built before the callbacks are registered at the end of this
        // constructor, so no callback can reach a flow that is not yet initialized.
        this.coreGeotriggerMonitor = coreGeotriggerMonitor

        // Initialize the status to the status from the core object.
        _status = MutableStateFlow(GeotriggerMonitorStatus.Factory.convertToPublic(coreGeotriggerMonitor.status))
        this.status = _status.asStateFlow()

        // Initialize it with a new listener
        this.statusChangedCallbackListener = CoreGeotriggerMonitorStatusChangedCallbackListener { newStatus ->
            _status.value = GeotriggerMonitorStatus.Factory.convertToPublic(newStatus)
        }

        // Initialize the warning to the warning from the core object.
        _warning = MutableStateFlow(coreGeotriggerMonitor.warning?.convertToPublic())
        this.warning = _warning.asStateFlow()

        // Initialize the callback listener
        this.warningChangedCallbackListener =
            CoreWarningChangedCallbackListener { error -> _warning.value = error?.convertToPublic() }

        // With replay = 0, a collector that starts late misses earlier notifications. The
        // unbounded extra buffer lets tryEmit always succeed without suspending while slow
        // collectors catch up.
        _notifications = MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE)
        this.notifications = _notifications.asSharedFlow()

        // When a new geotrigger notification is fired, add it to the shared flow
        this.notificationsCallbackListener = CoreGeotriggerMonitorNotificationCallbackListener { coreGeotriggerNotificationInfo ->
            val geotriggerNotificationInfo = GeotriggerNotificationInfo.Factory.convertToPublic(coreGeotriggerNotificationInfo)!!
            // tryEmit is used because the core callback is not a coroutine and cannot suspend.
            // With the unbounded buffer, the returned value is always true.
            _notifications.tryEmit(geotriggerNotificationInfo)
        }

        // Caching happens before the callbacks are set. Once cached, a core object that refers
        // back to this monitor can be resolved to this wrapper by Factory.
        if (addToCache) Factory.cache(coreGeotriggerMonitor, this)

        // Set the callback listeners to receive new updates
        coreGeotriggerMonitor.setStatusChangedCallback(statusChangedCallbackListener)
        // Registered last, after every field these listeners touch has been assigned.
        coreGeotriggerMonitor.setWarningChangedCallback(warningChangedCallbackListener)
        coreGeotriggerMonitor.setGeotriggerNotificationEventCallback(notificationsCallbackListener)

    }

    /**
     * The geotrigger, which holds a condition and actions.
     */
    private var _geotrigger: Geotrigger? = null
    /**
     * When the monitor was created from a core object, the geotrigger is wrapped on first read and
     * then kept. The !! throws if the conversion yields null.
     */
    public val geotrigger: Geotrigger
        get() = _geotrigger ?: Geotrigger.Factory.convertToPublic(coreGeotriggerMonitor.geotrigger)!!.also { _geotrigger = it }

    /**
     * The current status of the monitor.
     */
    private val _status: MutableStateFlow<GeotriggerMonitorStatus>
    public val status: StateFlow<GeotriggerMonitorStatus>

    /**
     * This listener fires when the status of the geotrigger monitor changes.
     */
    private val statusChangedCallbackListener: CoreGeotriggerMonitorStatusChangedCallbackListener

    /**
     * The current warning of the geotrigger monitor, or null if there is none.
     */
    private val _warning: MutableStateFlow<Throwable?>
    public val warning: StateFlow<Throwable?>

    /**
     * This listener fires when the warning of the geotrigger monitor changes.
     */
    private val warningChangedCallbackListener: CoreWarningChangedCallbackListener

    /**
     * This event fires when the GeotriggerMonitor condition is true and the actions are fired.
     */
    private val _notifications: MutableSharedFlow<GeotriggerNotificationInfo>
    public val notifications: SharedFlow<GeotriggerNotificationInfo>

    /**
     * This listener will fire when the condition is met and the actions are fired.
     */
    private val notificationsCallbackListener: CoreGeotriggerMonitorNotificationCallbackListener

    /**
     * The core object for the [GeotriggerMonitor].
     */
    internal val coreGeotriggerMonitor: CoreGeotriggerMonitor

    /**
     * Starts asynchronously monitoring the geotrigger, returns success when the monitoring is successfully started.
     * If monitoring can't be started, returns an error. Cancellation is rethrown rather than returned as a failure.
     */
    public suspend fun start(): Result<Unit> {
        // runCatching also catches CancellationException, which has to be rethrown below.
        val result: Result<Unit> = Result.runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreGeotriggerMonitor.startAsync())!!.await()
        }
        val exception = result.exceptionOrNull()
        // Rethrow cancellation so the calling coroutine is cancelled rather than given a failed
        // Result.
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Stops monitoring the geotrigger.
     */
    public fun stop() {
        return coreGeotriggerMonitor.stop()
    }

    /**
     * A companion factory object for the [GeotriggerMonitor] class that controls the cache and
     * creation of a [GeotriggerMonitor].
     */
    internal object Factory : WrapperCachingFactory<CoreGeotriggerMonitor, GeotriggerMonitor>(::GeotriggerMonitor)
}
