package app.harvest

import app.model2.GetFormConfigurationResponse
import java.util.function.Predicate

/**
 * Adapts a Kotlin lambda to a Java Predicate, for removeIf.
 */
internal class FunctionPredicate(private val function: (GetFormConfigurationResponse) -> Boolean) :
    Predicate<GetFormConfigurationResponse> {
    override fun test(t: GetFormConfigurationResponse): Boolean {
        return function.invoke(t)
    }

}
