package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Omitting the argument gives each instance its own empty list, but an explicit null is still
 * allowed.
 */
data class HarvestRecordAnswers(
    @b_2 ("FormQuestionsAndResponses")
    val answerList : MutableList<HarvestRecordAnswer>? = ArrayList()) : Serializable
