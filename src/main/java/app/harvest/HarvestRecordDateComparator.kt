package app.harvest

import app.model2.HarvestRecord

// Orders harvest records by submission date, oldest first.
class HarvestRecordDateComparator<T> : Comparator<T> {
    /**
     * Non-HarvestRecord arguments throw ClassCastException. compareValues places null dates first.
     */
    override fun compare(first: T, second: T): Int {
        val date1 = (first as HarvestRecord).dateSubmitted
        val date2 = (second as HarvestRecord).dateSubmitted
        return compareValues(date1, date2)
    }
}
