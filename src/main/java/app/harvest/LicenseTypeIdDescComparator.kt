/*
 * Orders harvest tags by descending licenseTypeId through swapped operands, so a null id sorts
 * last.
 */
package app.harvest

import app.model2.HarvestTag

class LicenseTypeIdDescComparator<T> : Comparator<HarvestTag> {
    override fun compare(first: HarvestTag, second: HarvestTag): Int {
        return compareValues((second.licenseTypeId), (first.licenseTypeId))
    }
}
