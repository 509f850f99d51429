/*
 * Sorts harvest tags by license description ascending, with a null description placed before any
 * value.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagLicenseDescriptionAscComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag, o2: HarvestTag): Int =
        compareValues(o1.licenseDescriptionAttribute,o2.licenseDescriptionAttribute)

}
