package app.ui2

import model.License

/** Sorts License entries by order date, newest first; licences without an order date come last. */
class ShowOrderDateComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as License).orderDate, (p0 as License).orderDate)
    }
}
