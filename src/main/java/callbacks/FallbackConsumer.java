package callbacks;

import app.core.f0_2;
import app.core.z4_2;

import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.contentcards.ContentCardsFragmentLambdas;

import com.braze.events.IEventSubscriber;

/**
 * Kind 0 passes a z4_2 to an f0_2. Any other kind passes an SdkDataWipeEvent to ContentCardsFragment's f.
 * The casts must fit the branch.
 */
public final class FallbackConsumer implements IEventSubscriber {
    public final int kind;
    public final Object target;
    public FallbackConsumer(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public void trigger(Object event) {
        switch (kind) {
            case 0:
                f0_2.b((f0_2) target, (z4_2) event);
                return;
            default:
                ContentCardsFragmentLambdas.f((ContentCardsFragment) target, (SdkDataWipeEvent) event);
                return;
        }
    }
}
