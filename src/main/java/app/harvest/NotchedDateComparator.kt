/*
 * Sorts harvest tags by notched date in ascending order of its values.
 */
package app.harvest

import app.model2.HarvestTag

class NotchedDateComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o1.notchedDate, o2.notchedDate)
    }
}
