/*
 * Sorts harvest tags by license type ID, ascending, smallest ID first.
 */
package app.harvest

import app.model2.HarvestTag

class LicenseTypeIdComparator2 : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o1.licenseTypeId, o2.licenseTypeId)
    }
}
