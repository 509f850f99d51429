package callbacks;

import app.core.f0_2;
import app.core.z4_2;

import com.braze.ui.contentcards.ContentCardsFragment;

import events.EventSubscriber;
import events.ResetEvent;

/**
 * Kind 0 passes a z4_2 to an f0_2. Any other kind passes a ResetEvent to ContentCardsFragment.f.
 * The casts must fit the branch.
 */
public final class FallbackConsumer implements EventSubscriber {
    public final int kind;
    public final Object target;
    public FallbackConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void accept(Object event) {
        switch (kind) {
            case 0:
                f0_2.b((f0_2) target, (z4_2) event);
                return;
            default:
                ContentCardsFragment.f((ContentCardsFragment) target, (ResetEvent) event);
                return;
        }
    }
}
