/*
 * Orders harvest tags by configurationId, highest first, because o2 is compared before o1.
 */
package app.harvest

import app.model2.HarvestTag

class HarvestTagConfigurationComparator : Comparator<HarvestTag> {
    override fun compare(o1: HarvestTag?, o2: HarvestTag?): Int {
        return compareValues((o2 as HarvestTag).configurationId, (o1 as HarvestTag).configurationId)
    }
}
