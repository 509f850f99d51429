/*
 * Swaps the arguments to sort `HarvestRecord` items by descending confirmation number, so null
 * numbers come last; any item that is not a record throws.
 */
package app.harvest

import app.model2.HarvestRecord

class RecordConfirmationNumberReversedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as HarvestRecord).confirmationNumber, (o1 as HarvestRecord).confirmationNumber)
    }
}
