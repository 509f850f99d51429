/*
 * Orders customer profiles so primary users come first: the arguments go to compareValues swapped,
 * so true sorts ahead of false.
 */
package app.harvest;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.model2.CustomerProfile;

public final class PrimaryUserComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CustomerProfile) second).isPrimaryUser(), ((CustomerProfile) first).isPrimaryUser());
    }
}
