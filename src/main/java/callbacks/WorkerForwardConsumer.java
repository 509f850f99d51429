/*
 * Forwards a Braze event-bus event to a static w0 handler: kind 0 passes a k6_2 to m, and every
 * other kind passes a w4_2 to b.
 */
package callbacks;

import app.core.k6_2;
import app.core.w0;
import app.core.w4_2;
import com.braze.events.IEventSubscriber;

public final class WorkerForwardConsumer implements IEventSubscriber {
    public final int kind;
    public final w0 owner;
    public WorkerForwardConsumer(w0 owner, int kind) { this.kind = kind; this.owner = owner; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                w0.m(owner, (k6_2) event);
                return;
            default:
                w0.b(owner, (w4_2) event);
                return;
        }
    }
}
