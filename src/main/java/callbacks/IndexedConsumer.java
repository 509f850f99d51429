/*
 * Dispatches a Braze event-bus event by kind to one of three static handlers. Any other kind
 * records an in-app message event and hands its message to the in-app message manager.
 */
package callbacks;

import app.core.b5_2;
import app.core.d6_2;
import app.core.e5_2;
import app.core.f0_2;
import app.core.y5_2;
import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class IndexedConsumer implements IEventSubscriber {
    public final int kind;
    public final Object target;
    public IndexedConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void trigger(Object event) {
        // Each case casts target and event to its own pair of types, so a kind whose types do not
        // match the subscribed event throws ClassCastException on delivery.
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
            default:
                {
                    // This branch needs an InAppMessageEvent and reads its message twice, once as
                    // the map key and once for addInAppMessage.
                    BrazeInAppMessageManager manager = (BrazeInAppMessageManager) target;
                    InAppMessageEvent result = (InAppMessageEvent) event;
                    String tag = BrazeLogger.getBrazeLogTag(BrazeInAppMessageManager.class);
                    // The event is stored under its message before the message is added. A
                    // repeated message replaces the earlier event.
                    manager.getInAppMessageEventMap().put(result.getInAppMessage(), result);
                    manager.addInAppMessage(result.getInAppMessage());
                    return;
                }
        }
    }
}
