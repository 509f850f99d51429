/*
 * Orders harvest tags in ascending order of their confirmation numbers.
 */
package app.harvest

import app.model2.HarvestTag

class ConfirmationNumberComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o1.confirmationNumber, o2.confirmationNumber)
    }
}
