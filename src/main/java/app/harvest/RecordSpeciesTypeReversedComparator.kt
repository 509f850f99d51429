/*
 * Swaps the arguments to sort `HarvestRecord` items by descending species type, with null types
 * last; any item that is not a record throws.
 */
package app.harvest

import app.model2.HarvestRecord

class RecordSpeciesTypeReversedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as HarvestRecord).speciesType, (o1 as HarvestRecord).speciesType)
    }
}
