/*
 * Orders harvest tags by descending tag number by comparing the arguments swapped.
 */
package app.harvest

import app.model2.HarvestTag

class TagNumberComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o2.tagNumber, o1.tagNumber)
    }
}
