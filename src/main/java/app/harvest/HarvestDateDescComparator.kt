/*
 * Orders harvest records newest submission first; compareValues puts null dates last.
 */
package app.harvest

import app.model2.HarvestRecord
import java.util.Comparator

class HarvestDateDescComparator: Comparator<HarvestRecord> {
    override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
        return compareValues(o2.dateSubmitted, o1.dateSubmitted)
    }
}
