/*
 * The arguments are swapped into compareValues, and it ranks null lowest, so tags with no
 * description sort last.
 */
package app.harvest

import app.model2.HarvestTag

// Orders tags by license description, descending.
class HarvestTagLicenseComparator2 : Comparator<HarvestTag> {
    override fun compare(tag1: HarvestTag, tag2: HarvestTag): Int {
        return compareValues(tag2.licenseDescriptionAttribute, tag1.licenseDescriptionAttribute)
    }
}
