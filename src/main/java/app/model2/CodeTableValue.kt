/*
 * Gson-mapped code table entry whose description can also be read as a fraction.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CodeTableValue(
    @SerializedName("Description") val description: String = "",
    @SerializedName("Id") val id: String = "",
    @SerializedName("QuestionIDs") val questionIDs: List<Int> = listOf(),
) : Serializable {
    val asFloat: Float
        get() {
            // "3/4" gives 0.75, while text without exactly one slash gives 0, and non-integer
            // halves throw NumberFormatException.
            val parts = description.trim(' ').split('/')
            return if (parts.size != 2) {
                0.0f
            } else {
                parts[0].toInt().toFloat() / parts[1].toInt()
            }
        }

    /**
     * Uses the state's label as the description and leaves the question IDs empty.
     */
    fun stateToCodeTableValue(state: State) = CodeTableValue(state.label, state.id)
}
