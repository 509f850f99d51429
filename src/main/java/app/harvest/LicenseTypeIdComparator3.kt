/*
 * Orders harvest tags by license type id, highest first, nulls last.
 */
package app.harvest

import app.model2.HarvestTag
import java.util.Comparator

class LicenseTypeIdComparator3: Comparator<HarvestTag>{
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int {
        return compareValues(o2.licenseTypeId, o1.licenseTypeId)
    }
}
