/*
 * Orders harvest tags by licenseDescriptionAttribute in descending order by passing o2 before o1.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagLicenseDescendingComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag?, o2: HarvestTag?): Int {
        return compareValues((o2 as HarvestTag).licenseDescriptionAttribute, (o1 as HarvestTag).licenseDescriptionAttribute)
    }
}
