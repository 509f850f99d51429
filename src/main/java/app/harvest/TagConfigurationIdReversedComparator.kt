/*
 * Swaps the arguments to sort `HarvestTag` items by descending configuration ID, with null IDs
 * last; any item that is not a tag throws.
 */
package app.harvest

import app.model2.HarvestTag

class TagConfigurationIdReversedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as HarvestTag).configurationId, (o1 as HarvestTag).configurationId)
    }
}
