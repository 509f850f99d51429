/*
 * Comparator whose compare throws a RuntimeException whenever it is called.
 */
package app.harvest;

import java.util.Comparator;

public final class StubComparatorE<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        throw new RuntimeException("Not Implemented");
    }
}
