// Stand-in for ContentCardsFragment's two event-subscriber lambdas (R8 names e and f), which the served
// fragment keeps private: e hands a content cards update to the fragment, f hands it an empty update
// after an SDK data wipe. It sits in the fragment's package to reach the fragment's protected handler.
package com.braze.ui.contentcards;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.SdkDataWipeEvent;

public final class ContentCardsFragmentLambdas {
    private ContentCardsFragmentLambdas() {
    }

    public static void e(ContentCardsFragment fragment, ContentCardsUpdatedEvent event) {
        fragment.handleContentCardsUpdatedEvent(event);
    }

    public static void f(ContentCardsFragment fragment, SdkDataWipeEvent event) {
        fragment.handleContentCardsUpdatedEvent(ContentCardsUpdatedEvent.Companion.getEmptyUpdate());
    }
}
