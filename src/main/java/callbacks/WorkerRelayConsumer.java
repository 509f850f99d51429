/*
 * Forwards a Braze event-bus event to a static w0 handler chosen by kind: 0 goes to j, 1 to g, and
 * any other kind to n, each with its own event type.
 */
package callbacks;

import app.core.j3_2;
import app.core.j5_2;
import app.core.w0;
import app.core.z5_2;
import com.braze.events.IEventSubscriber;

public final class WorkerRelayConsumer implements IEventSubscriber {
    public final int kind;
    public final w0 owner;

    public WorkerRelayConsumer(w0 owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override

    public void trigger(Object event) {
        switch (kind) {
            case 0:
                w0.j(owner, (j3_2) event);
                return;
            case 1:
                w0.g(owner, (z5_2) event);
                return;
            default:
                w0.n(owner, (j5_2) event);
                return;
        }
    }
}
