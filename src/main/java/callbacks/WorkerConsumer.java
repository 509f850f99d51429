/*
 * Forwards a Braze event-bus event to one of three static w0 handlers by kind: 0 goes to f, 1 to
 * d, and anything else to h.
 */
package callbacks;

import app.core.b5_2;
import app.core.b6_2;
import app.core.d5_2;
import app.core.w0;
import com.braze.events.IEventSubscriber;

public final class WorkerConsumer implements IEventSubscriber {
    public final int kind;
    public final w0 owner;
    /**
     * Unlike the Object-based consumers, this constructor takes the owner before the kind.
     */
    public WorkerConsumer(w0 owner, int kind) { this.kind = kind; this.owner = owner; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                w0.f(owner, (b6_2) event);
                return;
            case 1:
                w0.d(owner, (b5_2) event);
                return;
            default:
                w0.h(owner, (d5_2) event);
                return;
        }
    }
}
