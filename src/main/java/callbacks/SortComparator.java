/*
 * Orders two values with a delegate chosen by kind: kind 0 compares v2_2 values through e6_2.b,
 * and any other kind compares Card values through BrazeFeedFragmentLambdas.g.
 */
package callbacks;

import app.core.e6_2;
import app.core.v2_2;

import com.braze.models.cards.Card;
import com.braze.ui.BrazeFeedFragmentLambdas;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public SortComparator(int kind) { this.kind = kind; }
    @Override public int compare(Object lhs, Object rhs) {
        switch (kind) {
            case 0:
                return e6_2.b((v2_2) lhs, (v2_2) rhs);
            default:
                return BrazeFeedFragmentLambdas.g((Card) lhs, (Card) rhs);
        }
    }
}
