/*
 * Sorts harvest tags by descending configurationId by swapping the operands, so a null id sorts
 * last.
 */
package app.harvest

import app.model2.HarvestTag

class ConfigurationIdReverseComparator<T> : Comparator<HarvestTag> {
    override fun compare(first: HarvestTag, second: HarvestTag): Int {
        return compareValues((second.configurationId), (first.configurationId))
    }

}
