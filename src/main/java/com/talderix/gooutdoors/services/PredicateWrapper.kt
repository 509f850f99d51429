/*
 * Adapts a Kotlin (T) -> Boolean function to java.util.function.Predicate by forwarding test to
 * that function.
 */
package com.talderix.gooutdoors.services

import java.util.function.Predicate

internal class PredicateWrapper<T>(private val function: (T) -> Boolean) :
    Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }
}
