/*
 * Orders birds by name without regard to case by upper-casing both names in the default locale,
 * and compareValues puts null names first.
 */
package app.ui

import app.model2.Bird
import java.util.Locale

class NameComparator: Comparator<Bird> {

	override fun compare(first: Bird, second: Bird): Int {

		val value1 = first.name?.uppercase(Locale.getDefault())
		val value2 = second.name?.uppercase(Locale.getDefault())
		val result = compareValues(value1, value2)

		return result
	}
}
