package callbacks;

import app.core.b5_2;
import app.core.d6_2;
import app.core.e5_2;
import app.core.f0_2;
import app.core.y5_2;
import events.EventSubscriber;
import events.KeyedEvent;
import app.inappmessage.InAppMessageManager;

/**
 * Routes each event by kind. The target and event must match the casts of the branch taken, or a
 * ClassCastException is thrown.
 */
public final class IndexedConsumer implements EventSubscriber {
    public final int kind;
    public final Object target;
    public IndexedConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void accept(Object event) {
        switch (kind) {
            case 0:
                d6_2.c((d6_2) target, (y5_2) event);
                return;
            case 1:
                f0_2.c((f0_2) target, (e5_2) event);
                return;
            case 2:
                bo.app.m_2.b((bo.app.m_2) target, (b5_2) event);
                return;
            // Every kind other than 0, 1 and 2 lands here.
            default:
                {
                    InAppMessageManager manager = (InAppMessageManager) target;
                    KeyedEvent result = (KeyedEvent) event;
                    String tag = InAppMessageManager.TAG;
                    // The event is stored under its key before processKey runs for that key. A
                    // repeated key replaces the earlier event.
                    manager.eventsByKey.put(result.key, result);
                    manager.processKey(result.key);
                    return;
                }
        }
    }
}
