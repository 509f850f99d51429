package com.talderix.gooutdoors.services

/**
 * Function that forwards each call to the wrapped predicate and returns its result.
 *
 * @param T The type of the input to the function.
 * @property predicate The wrapped predicate.
 */
class BooleanFunctionAdapter<T>(private val predicate: (T) -> Boolean) : (T) -> Boolean {
    /**
     * Adds no logic of its own; the result is exactly the wrapped predicate's answer.
     */
    override fun invoke(value: T): Boolean {
        return predicate(value)
    }
}
