package app.ui2

import model.License

/** Sorts License entries by order date, newest first; licences without an order date come last. */
class ShowOrderDateComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as License).orderDate, (first as License).orderDate)
    }
}
