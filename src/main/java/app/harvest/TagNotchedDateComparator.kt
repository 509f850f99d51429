/*
 * Sorts items by ascending `HarvestTag` notched date, with null dates first; any item that is not
 * a tag throws.
 */
package app.harvest

import app.model2.HarvestTag

class TagNotchedDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as HarvestTag).notchedDate, (o2 as HarvestTag).notchedDate)
    }
}
