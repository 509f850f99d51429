/*
 * Each callback casts the same target to a different type, so an instance serves only the callback
 * that matches what it wraps, and any other callback throws ClassCastException. execute reuses
 * call, so the critical-section path and the Callable path do the same scheduling.
 */
package app.ui2

import android.widget.TextView
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import listeners.ValueListener
import store.StoreSync
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Implements several callback interfaces at once and forwards each of them
 * to [target], cast to the type that callback works on.
 */
internal class CallbackAdapter(private val target: Any) :
    Callable<Any?>,
    androidx.lifecycle.Observer<Any?>,
    ValueListener,
    Continuation<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?> {

    override fun call(): Any? {
        val sync = target as StoreSync
        for (item in sync.store.loadActiveContexts()) {
            // Each context the store reports as active is handed to the scheduler with 1 as the
            // second argument.
            sync.scheduler.schedule(item, 1)
        }
        return null
    }

    override fun execute(): Any? = call()

    override fun onChanged(it: Any?) {
        (target as TextView).setText(it as String?)
    }

    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun onFlagChanged(b: Boolean) {
        (target as HarvestReportFragment).viewModel.isLoading.setValue(b)
    }
}
