package app.ui2

import model.License

/** Sorts License entries by the letters of their descriptions. */
class DescriptionComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Digits, spaces and punctuation are dropped, so "Deer 2" and "Deer-1" compare equal; case
        // still counts.
        var str = (first as License).description

        str = str.filter { it.isLetter() }

        var str2 = (second as License).description

        str2 = str2.filter { it.isLetter() }

        return compareValues(str, str2)
    }
}
