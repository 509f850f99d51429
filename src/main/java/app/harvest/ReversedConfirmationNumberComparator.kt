/*
 * Orders tags by confirmation number in descending order. compareValues puts null first, so the
 * reversed arguments put nulls last.
 */
package app.harvest

import app.model2.HarvestTag

class ReversedConfirmationNumberComparator : Comparator<HarvestTag> {
    override fun compare(oa: HarvestTag, ob: HarvestTag): Int {
        return compareValues(ob.confirmationNumber, oa.confirmationNumber)
    }
}
