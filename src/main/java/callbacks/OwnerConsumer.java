/*
 * Forwards a Braze event-bus event by kind: kinds 0 and 1 go to the w0 handlers e and l, and any
 * other kind goes to f0_2.d.
 */
package callbacks;

import app.core.a3_2;
import app.core.f0_2;
import app.core.n4_2;
import app.core.p0_2;
import app.core.w0;
import com.braze.events.IEventSubscriber;

public final class OwnerConsumer implements IEventSubscriber {
    public final int kind;
    public final Object owner;
    public OwnerConsumer(int kind, Object owner) { this.kind = kind; this.owner = owner; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                w0.e((w0) owner, (a3_2) event);
                return;
            case 1:
                w0.l((w0) owner, (p0_2) event);
                return;
            // This branch casts owner to f0_2, not w0, so the owner's required type depends on the
            // kind.
            default:
                f0_2.d((f0_2) owner, (n4_2) event);
                return;
        }
    }
}
