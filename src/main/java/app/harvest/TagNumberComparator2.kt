/*
 * Sorts harvest tags by tag number in ascending natural order of values.
 */
package app.harvest

import app.model2.HarvestTag

class TagNumberComparator2 : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o1.tagNumber, o2.tagNumber)
    }
}
