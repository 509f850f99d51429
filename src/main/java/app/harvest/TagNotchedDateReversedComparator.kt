/*
 * Swaps the arguments to sort `HarvestTag` items by descending notched date, with null dates last;
 * any item that is not a tag throws.
 */
package app.harvest

import app.model2.HarvestTag

class TagNotchedDateReversedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as HarvestTag).notchedDate, (o1 as HarvestTag).notchedDate)
    }
}
