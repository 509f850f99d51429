package app.harvest

import java.util.function.Predicate

/**
 * Lets a Kotlin function serve as a java.util.function.Predicate. test returns the function's
 * result for any value, including null.
 */
class FunctionPredicate(val log: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return log(t)
    }
}
