package callbacks;

import app.core.f0_2;
import app.core.o4_2;

import com.braze.ui.contentcards.ContentCardsFragment;

import events.CardFeedEvent;
import events.EventSubscriber;
import app.inappmessage.InAppMessageManager;

/**
 * The kind selects the handler. Any kind other than 0 or 1 resets the InAppMessageManager's state.
 */
public final class ContentConsumer implements EventSubscriber {
    public final int kind;
    public final Object target;
    public ContentConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void accept(Object event) {
        switch (kind) {
            case 0:
                f0_2.f((f0_2) target, (o4_2) event);
                return;
            case 1:
                ContentCardsFragment.e((ContentCardsFragment) target, (CardFeedEvent) event);
                return;
            default:
                {
                    // The event is ignored. Pending entries and both cached fields are cleared
                    // together, leaving nothing queued or cached.
                    InAppMessageManager manager = (InAppMessageManager) target;
                    manager.pending.clear();
                    manager.cachedValue = null;
                    manager.cachedExtra = null;
                    return;
                }
        }
    }
}
