/*
 * Orders tags by tag number in descending order, with the arguments swapped to reverse
 * compareValues.
 */
package app.harvest

import app.model2.HarvestTag

class ReversedTagNumberComparator : Comparator<HarvestTag> {
    override fun compare(oa: HarvestTag, ob: HarvestTag): Int {
        return compareValues(ob.tagNumber, oa.tagNumber)
    }
}
