/*
 * Forwards a Braze event-bus event to one of two static handlers picked by the kind fixed at
 * construction: kind 0 goes to d6_2.b, every other kind to f0_2.e.
 */
package callbacks;

import app.core.d6_2;
import app.core.f0_2;
import app.core.g5_2;
import app.core.x5_2;
import com.braze.events.IEventSubscriber;

public final class BranchConsumer implements IEventSubscriber {
    public final int kind;
    public final Object target;
    public BranchConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                d6_2.b((d6_2) target, (x5_2) event);
                return;
            default:
                f0_2.e((f0_2) target, (g5_2) event);
                return;
        }
    }
}
