package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A game-check form as the form configuration service sends it: its type, its questions and the
 * code tables its pickers read, with the optional unit, area and state lists some forms filter by.
 */
data class FormInformation(
    @SerializedName("formType") val formType: FormType? = null,
    @SerializedName("formQuestions") val formQuestions: MutableList<FormQuestion>? = null,
    @SerializedName("codeTableInformation") val codeTableInformation: List<CodeTableInformation>? = null,
    @SerializedName("formCodeTableChildren") val formCodeTableChildren: List<FormCodeTableChild>? = null,
    @SerializedName("formQuestionValues") val formQuestionValues: FormQuestionValueList? = null,
    @SerializedName("hasDeerManagementUnit") val hasDeerManagementUnit: Boolean = false,
    @SerializedName("deerManagementUnits") val deerManagementUnits: List<DeerManagementUnitInfo>? = null,
    @SerializedName("hasWmas") val hasWmas: Boolean = false,
    @SerializedName("wildlifeManagementAreaUnits") val wildlifeManagementAreaUnits: List<WildlifeManagementAreaInfo>? = null,
    @SerializedName("hasFilteringByWMALandType") val hasFilteringByWMALandType: Boolean = false,
    @SerializedName("huntAreasToFIPSCountyCodes") val huntAreasToFIPSCountyCodes: List<HuntAreaInfo>? = null,
    @SerializedName("stateListCodeTable") val stateListCodeTable: List<CodeTableValues>? = null
) : Serializable {

    fun getAllQuestionsWithType(questionType: QuestionType): List<FormQuestion>? =
        formQuestions?.filter { it.questionType == questionType }

    /**
     * The links that show a yes/no question's follow-up questions: each id in yesQuestionIds (and
     * yesQuestionId) shows on answer "true", each in noQuestionIds (and noQuestionId) on "false".
     */
    val yesNoAsCodeTableChildren: List<FormCodeTableChild>
        get() = formQuestions.orEmpty().filter { it.questionType == QuestionType.YesNo && it.questionID != null }.flatMap { q ->
            ids(q.yesQuestionIDs, q.yesQuestionID).map { FormCodeTableChild(q.questionID!!, it, "true") } +
                ids(q.noQuestionIDS, q.noQuestionID).map { FormCodeTableChild(q.questionID!!, it, "false") }
        }

    private fun ids(list: String?, single: Int?): List<Int> =
        (list.orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() } + listOfNotNull(single)).distinct()

    /** The picker values of a question's code table, a blank entry first; null when it has none. */
    fun getAnswersFromCodeTable(question: FormQuestion): List<CodeTableValue?>? =
        codeTableInformation?.firstOrNull { it.codeTableID == question.codeTableID }?.spinnerValues

    /** A drop-down question's values: those listed for it, else its code table's. */
    fun getFormQuestionValuesList(question: FormQuestion): List<CodeTableValue?>? {
        val listed = formQuestionValues?.dropDownValues.orEmpty()
            .filter { it.questionId.toLong() == question.questionID && it.value != null }
        return if (listed.isNotEmpty()) listOf(CodeTableValue("", "")) + listed.map { it.toCodeTableValue() }
        else getAnswersFromCodeTable(question)
    }
}
