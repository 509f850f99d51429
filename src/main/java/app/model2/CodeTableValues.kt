package app.model2

import ma.b_2
import java.io.Serializable

data class CodeTableValues (
    @b_2("ID") val id: String? = null,
    @b_2("Display") val display: String? = null,
    @b_2("QuestionIDs") val questionIDs: List<Int> = listOf(),
) : Serializable {
    /**
     * Needs id and display to be non-null; the !! throws otherwise.
     */
    fun convertToCodeTableValue(): CodeTableValue {
        return CodeTableValue(display!!, id!!, questionIDs)
    }
}
