/*
 * Orders harvest tags by licenseDescriptionAttribute in ascending order, using compareValues on
 * the two attributes.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagLicenseComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag?, o2: HarvestTag?): Int {
        return compareValues((o1 as HarvestTag).licenseDescriptionAttribute, (o2 as HarvestTag).licenseDescriptionAttribute)
    }
}
