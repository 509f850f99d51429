/*
 * Predicate that accepts a form question whose alias is in the list.
 */
package app.harvest

import app.model2.FormQuestion

class AliasMatchFunction(val aliases: List<String>) : (FormQuestion) -> Boolean {
    override fun invoke(question: FormQuestion): Boolean {
        return aliases.contains(question.alias)
    }
}
