/*
 * Orders harvest tags by ascending licenseTypeId; compareValues ranks a null id lowest.
 */
package app.harvest

import app.model2.HarvestTag

class LicenseTypeIdComparator<T> : Comparator<HarvestTag> {
    override fun compare(first: HarvestTag, second: HarvestTag): Int {
        return compareValues((first.licenseTypeId), (second.licenseTypeId))
    }
}
