/*
 * Bundles four callback roles in one class over two untyped slots. Only execute() reads kind.
 * onResult, dispatch and onComplete each read first and second as one fixed pair of types, so an
 * instance must be built with the pair that matches the interface it is invoked through.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;

import app.core.l1_2;

import com.braze.models.inappmessage.IInAppMessage;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import data.DataCallbacks;

import java.util.List;
import java.util.Map;
import java.util.Set;

import messages.MessageSinks;
import metrics.DroppedEvent;
import upload.UploadCoordinator;

public final class CompositeCallback implements SynchronizationGuard.CriticalSection, DataCallbacks.DataCallback, MessageSinks.Sink, OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CompositeCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 1 asks the coordinator's store for the batch of the TransportContext held in second.
     * Any other kind reads second as a map of String key to Integer count and records each entry
     * as a dropped-event metric.
     */
    @Override
    public Object execute() {
        switch (kind) {
            case 1:
                return ((UploadCoordinator) first).store.loadBatch((TransportContext) second);
            default:
                {
                    UploadCoordinator coordinator = (UploadCoordinator) first;
                    Map map = (Map) second;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        // An entry ("k", 3) records count 3 under key "k" with the INVALID_PAYLOD
                        // reason; the Integer is widened to long for record.
                        long count = ((Integer) entry.getValue()).intValue();
                        DroppedEvent.Reason reason = DroppedEvent.Reason.INVALID_PAYLOD;
                        String key = (String) entry.getKey();
                        coordinator.metrics.record(count, reason, key);
                    }
                    return null;
                }
        }
    }

    @Override

    public void onResult(Object value) {
        l1_2.e((Context) first, (List) second, (Void) value);
    }

    /**
     * Sends the message to first and then to second; if first throws, second never receives it.
     */
    @Override

    public void dispatch(IInAppMessage iInAppMessage) {
        ((MessageSinks.Sink) first).dispatch(iInAppMessage);
        ((MessageSinks.Sink) second).dispatch(iInAppMessage);
    }

    /**
     * The task's result is not inspected, so the intent goes to target.a whether the task
     * succeeded, failed or was cancelled.
     */
    @Override

    public void onComplete(Task task) {
        com.google.firebase.messaging.j_2 target = (com.google.firebase.messaging.j_2) first;
        Intent intent = (Intent) second;
        int ignored = com.google.firebase.messaging.j_2.g;
        target.a(intent);
    }
}
