/*
 * Holds one stored answer for a form question, and can turn it into a code table entry keyed by
 * its questionValueId as text.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FormQuestionValue(
        @SerializedName("questionValueId") val questionValueId: Int,
        @SerializedName("questionId") val questionId: Int,
        @SerializedName("value") val value: String?,
        @SerializedName("AuditUser") val auditUser: String?,
        @SerializedName("LastUpdated") val lastUpdated: String?
): Serializable {

    /**
     * The !! throws if value is null.
     */
    fun toCodeTableValue(): CodeTableValue =
            CodeTableValue(id = questionValueId.toString(), description = value!!)
}
