package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetFormConfigurationResponse (
    @SerializedName("FormInformation")
    val formInformation: FormInformation? = null
): Serializable {

    /**
     * Each lookup here returns null when formInformation is absent.
     */
    fun getAllQuestionsWithType(questionType: QuestionType): List<FormQuestion>? =
        formInformation?.getAllQuestionsWithType(questionType)

    /**
     * Return a question defined by an Identifier.
     * @param identifier The identifier of the object
     * @return The form question that matches the identifier
     */
    fun findQuestionById(identifier: Long) =
        formInformation?.formQuestions?.firstOrNull { it.questionID == identifier }

    /**
     * Returns every question whose alias matches ignoring case, not just the first match.
     */
    fun findQuestionByAlias(alias: String?) =
            formInformation?.formQuestions?.filter { it.alias.equals(alias, ignoreCase = true) }

    fun findCodeTableByID(codeTableID: Long?) =
        formInformation?.codeTableInformation?.firstOrNull { it.codeTableID == codeTableID }

}
