/*
 * Orders harvest tags by ascending license type ID, smallest ID first.
 */
package app.harvest

import app.model2.HarvestTag

class LicenseTypeIdOrderComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o1.licenseTypeId, o2.licenseTypeId)
    }
}
