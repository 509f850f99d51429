/*
 * Orders tags by tag number in ascending order. A null tag number sorts first.
 */
package app.harvest

import app.model2.HarvestTag

class TagNumberComparator3: Comparator<HarvestTag> {
    override fun compare(a: HarvestTag, b: HarvestTag): Int {
        return compareValues(a.tagNumber, b.tagNumber)
    }
}
