/*
 * Wraps the FormQuestionsAndResponses JSON array as a mutable HarvestRecordAnswer list.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class HarvestRecordAnswers(
    @SerializedName ("FormQuestionsAndResponses")
    val answerList : MutableList<HarvestRecordAnswer>? = ArrayList()) : Serializable
