package app.harvest

import app.model2.GetFormConfigurationResponse
import java.util.function.Predicate

/**
 * Lets a Kotlin function serve as a java.util.function.Predicate, for removeIf. test returns the
 * function's result.
 */
internal class FunctionPredicate(private val function: (GetFormConfigurationResponse) -> Boolean) :
    Predicate<GetFormConfigurationResponse> {
    override fun test(t: GetFormConfigurationResponse): Boolean {
        return function.invoke(t)
    }

}
