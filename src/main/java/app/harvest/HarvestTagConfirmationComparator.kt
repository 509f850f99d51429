/*
 * Orders harvest tags by confirmation number, ascending, with null numbers sorted first.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagConfirmationComparator : Comparator<HarvestTag> {

    override fun compare(tag1: HarvestTag, tag2: HarvestTag): Int {
        return compareValues(tag1.confirmationNumber, tag2.confirmationNumber)
    }
}
