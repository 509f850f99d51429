/*
 * Wraps a Kotlin function over forms as a `java.util.function.Predicate`, so it can be passed to
 * `removeIf`.
 */
package app.harvest

import app.model2.GetFormConfigurationResponse
import java.util.function.Predicate

internal class InFormListPredicate(private val function: (GetFormConfigurationResponse) -> Boolean) :
    Predicate<GetFormConfigurationResponse> {
    override fun test(t: GetFormConfigurationResponse): Boolean {
        return function.invoke(t)
    }

}
