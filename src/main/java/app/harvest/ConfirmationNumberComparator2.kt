/*
 * Sorts harvest tags by confirmation number, descending, so the largest comes first.
 */
package app.harvest

import app.model2.HarvestTag

class ConfirmationNumberComparator2 : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o2.confirmationNumber, o1.confirmationNumber)
    }
}
