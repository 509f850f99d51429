/*
 * Serializable pair of two strings, a value and a vec.
 */
package app.model2

import java.io.Serializable

class ValueVector(val value: String, val vec: String) : Serializable {
}
