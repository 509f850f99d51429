package app.model2

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FormQuestion(

    /** Accept decimal values in input. false = only whole numbers allowed. */
    val acceptDecimal: Boolean? = null,

    val adminQuestion: Boolean? = null,

    /** Alternate name for this question. */
    val alias: String? = null,

    var answer: String? = null,

    /** Filtered list of picker values. */
    var filteredPickerList: List<CodeTableValue>? = ArrayList(),

    @SerializedName("CodeTable")
    val codeTable: String? = null,

    @SerializedName("CodeTableDatabaseTable")
    val codeTableDatabaseTable: String? = null,

    /** ID of the code table record. */
    @SerializedName("codeTableId")
    var codeTableID: Long? = null,

    @SerializedName("formId")
    val formID: Long? = null,

    @SerializedName("isDisabled")
    val isDisabled: Boolean = false,

    var isRequired: Boolean? = null,

    /** Label for the form question. */
    val label: String? = null,

    @SerializedName("HasFees")
    val hasFees: Boolean? = null,

    @SerializedName("DisplayLabel")
    val displayLabel: String? = null,

    /** Maximum value allowed for the answer. */
    val maximumValue: Double? = null,

    /** Minimum value allowed for the answer. */
    val minimumValue: Double? = null,

    @SerializedName("noQuestionId")
    val noQuestionID: Int? = null,

    /** Sort order of this question among a form's questions. */
    var order: Long? = null,

    /** Entry hint for the field. */
    val placeHolderText: String? = null,

    /** Can more than one element be selected? */
    val allowMultiple: Boolean? = null,

    /** ID of the specific question. */
    @SerializedName("questionId")
    val questionID: Long? = null,

    val questionType: QuestionType? = null,

    /** True if the question's date answer must have already occurred. */
    val restrictFutureDates: Boolean? = null,

    val easySelectDates: Boolean? = null,

    val type: String? = null,

    var isError: Boolean = false,

    @SerializedName("yesQuestionId")
    val yesQuestionID: Int? = null,

    /** Number of days in the past for which a date can be selected. */
    val maxDaysInPast: Int? = null,

    /** Description to help user enter the correct response for the question. */
    val helpText: String? = null,

    /** Number of days in the future for which a date can be selected. */
    @SerializedName("MaxDaysInFuture")
    val maxDaysInFuture: Int? = null,

    /** Yes question IDs as a bracketed, comma-separated string. */
    @SerializedName("yesQuestionIds")
    val yesQuestionIDs: String?,

    /** No question IDs as a bracketed, comma-separated string. */
    @SerializedName("noQuestionIds")
    val noQuestionIDS: String? = null,

    /** Text of the link. */
    @SerializedName("linkText")
    val linkText: String = "",

    /** URL of the link. */
    @SerializedName("linkUrl")
    val linkURL: String = "",

    /** Minimum number of digits the number must have. */
    val minimumDigits: Long? = null,

    /** Maximum number of digits the number must have. */
    val maximumDigits: Long? = null,

    @SerializedName("speciesId")
    val speciesID: Long? = null,

    /** If true, default the answer to today's date. */
    var defaultTodaysDate: Boolean? = null,

    val restrictSpecialCharacters: Boolean? = null,

    /** Forces the question to be the first question in a new row. */
    @SerializedName("ForceNewRow")
    val forceNewRow: Boolean? = null,

    val internationalAddress: Boolean? = null,

    val addressAutoComplete: Boolean? = null,

    val addressVerification: Boolean? = null,

    /** Default value of the answer. */
    @SerializedName("DefaultValue")
    val defaultValue: String? = null,

    /** URL of the image. */
    @SerializedName("imageUrl")
    val imageURL: String? = null,

    /** Text of the image link. */
    val imageLinkText: String = "",

    val hideExempt: Boolean? = null,

    /** If true, show the map. */
    @SerializedName("ShowMap")
    val showMap: Boolean? = null,

    @SerializedName("EnableSameAsMailing")
    val enableSameAsMailing: Boolean? = null,

    @SerializedName("ChildOwnRow")
    val childOwnRow: Boolean? = null,

    @SerializedName("EnableAddressCounty")
    val enableAddressCounty: Boolean? = null,

    /** Hex color of the label font. */
    @SerializedName("LabelFontHexColor")
    val labelFontHexColor: String? = null,

    var additionalFormAnswers: MutableMap<String, String> = LinkedHashMap()
) : Serializable {

    /**
     * Convert a string version of an array into a list of trimmed strings.
     *
     * @param str String representing a list of something.
     */
    fun changeStringListToListString(str: String?): List<String> {
        // Null, "" and a string with nothing but brackets and blanks give an empty list.
        return if (str == null || str == "") {
            emptyList()
        } else {
            // Brackets are removed anywhere in the string, not just at the ends. For example,
            // "[12, 34]" becomes "12, 34" and then the entries "12" and " 34".
            val stripped = str.replace("[", "").replace("]", "")
            if (stripped.isBlank()) return emptyList()
            val values = stripped.split(",")
            values.map { it.trim() }
        }
    }

    /** Return the form label with an asterisk if it's required. */
    fun getFormLabel(): String =
        (label + if (isRequired == true) " *" else "")

    // Returns null when no color is set. Color.parseColor throws IllegalArgumentException for text
    // it can't parse, such as a hex value without its leading '#'.
    fun getLabelColor(): Int? = labelFontHexColor?.let { Color.parseColor(it) }

    /** All no question IDs by mapping from both noQuestionID and noQuestionIDS. */
    fun getNoQuestionIds() : List<Int> {
        // The single ID comes first, then the list entries in their given order. Duplicates are
        // kept.
        val questionIds = ArrayList<Int>()

        noQuestionID?.let { id ->
            questionIds.add(id)
        }

        // Each entry goes through toInt. A non-numeric entry throws NumberFormatException, so the
        // caller gets no partial list.
        noQuestionIDS?.let { listIds ->
            changeStringListToListString(listIds).forEach { id -> questionIds.add(id.toInt()) }
        }

        return questionIds
    }

    /** All yes question IDs by mapping from both yesQuestionID and yesQuestionIDs. */
    fun getYesQuestionIds() : List<Int> {
        // The single ID comes first, then the list entries in their given order. Duplicates are
        // kept.
        val questionIds = ArrayList<Int>()

        yesQuestionID?.let { id ->
            questionIds.add(id)
        }

        // Each entry goes through toInt. A non-numeric entry throws NumberFormatException, so the
        // caller gets no partial list.
        yesQuestionIDs?.let { listIds ->
            changeStringListToListString(listIds).forEach { id -> questionIds.add(id.toInt()) }
        }

        return questionIds
    }

}
