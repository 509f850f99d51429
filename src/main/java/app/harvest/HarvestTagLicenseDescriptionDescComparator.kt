/*
 * Sorts harvest tags by license description descending, with a null description placed after all
 * values.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagLicenseDescriptionDescComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int =
        compareValues(o2.licenseDescriptionAttribute,o1.licenseDescriptionAttribute)

}
