/*
 * Sorts harvest tags by confirmation number ascending; a null number sorts before any value.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagConfirmationNumberAscComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int =
        compareValues(o1.confirmationNumber,o2.confirmationNumber)

}
