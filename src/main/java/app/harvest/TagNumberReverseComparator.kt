/*
 * Sorts harvest tags by tag number, descending, so the largest value comes first.
 */
package app.harvest

import app.model2.HarvestTag

class TagNumberReverseComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o2.tagNumber, o1.tagNumber)
    }
}
