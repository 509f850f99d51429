/*
 * Forwards a Braze event-bus event to a static w0 handler by kind: 0 passes a k1 to i, 1 passes an
 * i6_2 to k, and any other kind passes an n0_2 to o.
 */
package callbacks;

import app.core.i6_2;
import app.core.k1;
import app.core.n0_2;
import app.core.w0;
import com.braze.events.IEventSubscriber;

public final class WorkerDispatchConsumer implements IEventSubscriber {
    public final int kind;
    public final w0 owner;
    public WorkerDispatchConsumer(w0 owner, int kind) { this.kind = kind; this.owner = owner; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                w0.i(owner, (k1) event);
                return;
            case 1:
                w0.k(owner, (i6_2) event);
                return;
            default:
                w0.o(owner, (n0_2) event);
                return;
        }
    }
}
