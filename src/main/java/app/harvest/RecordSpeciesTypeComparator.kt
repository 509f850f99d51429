/*
 * Sorts items by ascending `HarvestRecord` species type, with null types first; any item that is
 * not a record throws.
 */
package app.harvest

import app.model2.HarvestRecord

class RecordSpeciesTypeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as HarvestRecord).speciesType, (o2 as HarvestRecord).speciesType)
    }
}
