/*
 * Sorts harvest tags by ascending configurationId: comparing ids 7 and 3 gives a positive result,
 * so 3 sorts first.
 */
package app.harvest

import app.model2.HarvestTag

class ConfigurationIdOrderComparator<T> : Comparator<HarvestTag> {
    override fun compare(first: HarvestTag, second: HarvestTag): Int {
        return compareValues((first.configurationId), (second.configurationId))
    }
}
