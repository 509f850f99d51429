/*
 * Sorts items by ascending `HarvestTag` license description attribute, with null values first; any
 * item that is not a tag throws on the cast.
 */
package app.harvest

import app.model2.HarvestTag

class TagLicenseDescriptionComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as HarvestTag).licenseDescriptionAttribute, (o2 as HarvestTag).licenseDescriptionAttribute)
    }
}
