/*
 * Sorts harvest tags by confirmation number descending; a null number sorts after all values.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagConfirmationNumberDescComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int =
        compareValues(o2.confirmationNumber,o1.confirmationNumber)

}
