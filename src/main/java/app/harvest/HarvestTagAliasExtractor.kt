/*
 * Exposes a form question's alias as a plain (FormQuestion) -> Any? function.
 */
package app.harvest

import app.model2.FormQuestion

object HarvestTagAliasExtractor : (FormQuestion) -> Any? {
    override fun invoke(q:FormQuestion) = q.alias
}
