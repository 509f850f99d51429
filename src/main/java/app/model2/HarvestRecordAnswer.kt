package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One answered question of a harvest record: the question's label, its alias and the answer. */
data class HarvestRecordAnswer(
    @SerializedName("Question") val question: String? = null,
    @SerializedName("Alias") val alias: String? = null,
    @SerializedName("Answer") val answer: String? = null
) : Serializable
