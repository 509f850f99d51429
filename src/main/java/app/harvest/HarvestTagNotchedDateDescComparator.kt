/*
 * Sorts harvest tags newest notched date first; a null date sorts last.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagNotchedDateDescComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int =
        compareValues(o2.notchedDate,o1.notchedDate)
}
