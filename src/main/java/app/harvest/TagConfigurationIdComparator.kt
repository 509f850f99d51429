/*
 * Sorts items by ascending `HarvestTag` configuration ID, with null IDs first; any item that is
 * not a tag throws.
 */
package app.harvest

import app.model2.HarvestTag

class TagConfigurationIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as HarvestTag).configurationId, (o2 as HarvestTag).configurationId)
    }
}
