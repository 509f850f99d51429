/*
 * Orders License values by description, keeping only letter characters and comparing the rest as
 * plain strings.
 */
package app.ui2

import model.License

/** Sorts License entries by the letters of their descriptions. */
class DescriptionComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        var firstDescription = (first as License).description

        // Digits, spaces and punctuation are removed, so descriptions that differ only in them
        // compare as equal.
        firstDescription = firstDescription.filter { it.isLetter() }

        var secondDescription = (second as License).description

        secondDescription = secondDescription.filter { it.isLetter() }

        return compareValues(firstDescription, secondDescription)
    }
}
