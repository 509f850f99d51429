/*
 * Sorts harvest tags by tag number ascending; a null number sorts first.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagTagNumberAscComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int =
        compareValues(o1.tagNumber,o2.tagNumber)

}
