/*
 * Sorts items by ascending `HarvestRecord` confirmation number, with null numbers first; any item
 * that is not a record throws on the cast.
 */
package app.harvest

import app.model2.HarvestRecord

class RecordConfirmationNumberComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as HarvestRecord).confirmationNumber, (o2 as HarvestRecord).confirmationNumber)
    }
}
