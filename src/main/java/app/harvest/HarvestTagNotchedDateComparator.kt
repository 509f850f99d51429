/*
 * Orders harvest tags by notchedDate in ascending order using compareValues.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagNotchedDateComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag?, o2: HarvestTag?): Int {
        return compareValues((o1 as HarvestTag).notchedDate, (o2 as HarvestTag).notchedDate)
    }
}
