/*
 * Gson-mapped code table entry with nullable fields that converts to CodeTableValue.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CodeTableValues (
    @SerializedName("ID") val id: String? = null,
    @SerializedName("Display") val display: String? = null,
    @SerializedName("QuestionIDs") val questionIDs: List<Int> = listOf(),
) : Serializable {
    /**
     * Display becomes the description, and a null id or display throws NullPointerException.
     */
    fun convertToCodeTableValue(): CodeTableValue {
        return CodeTableValue(display!!, id!!, questionIDs)
    }
}
