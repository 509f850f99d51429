/*
 * Forwards a Braze event-bus event by kind: kind 0 goes to f0_2.f, kind 1 to the content cards
 * fragment handler e, and other kinds to an inline reset.
 */
package callbacks;

import app.core.f0_2;
import app.core.o4_2;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.contentcards.ContentCardsFragmentLambdas;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import com.braze.events.IEventSubscriber;

/**
 * The kind selects the handler. Any kind other than 0 or 1 resets the in-app message manager's state.
 */
public final class ContentConsumer implements IEventSubscriber {
    public final int kind;
    public final Object target;
    public ContentConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                f0_2.f((f0_2) target, (o4_2) event);
                return;
            case 1:
                ContentCardsFragmentLambdas.e((ContentCardsFragment) target, (ContentCardsUpdatedEvent) event);
                return;
            default:
                {
                    BrazeInAppMessageManager manager = (BrazeInAppMessageManager) target;
                    // The collection returned by the getter is cleared first, then both held
                    // messages are set to null.
                    manager.getInAppMessageStack().clear();
                    manager.setCarryoverInAppMessage(null);
                    manager.setUnregisteredInAppMessage(null);
                    return;
                }
        }
    }
}
