// Stand-in for the news feed fragment's card comparator lambda (R8 name g), which the served
// BrazeFeedFragment keeps private: cards whose indicator is highlighted (already viewed) sort after
// those whose indicator is not.
package com.braze.ui;

import com.braze.models.cards.Card;

public final class BrazeFeedFragmentLambdas {
    private BrazeFeedFragmentLambdas() {
    }

    public static int g(Card cardA, Card cardB) {
        if (cardA.isIndicatorHighlighted() == cardB.isIndicatorHighlighted()) {
            return 0;
        }
        return cardA.isIndicatorHighlighted() ? 1 : -1;
    }
}
