package app.model2

import java.io.Serializable
import ma.b_2
import la.j_2

data class TagRecord(
    @b_2("TagNumber")
    var tagNum: Int? = null,

    @b_2("businessPin")
    var businessPin: Int? = null
): Serializable {

    companion object {
        fun fromJson(json: String): TagRecord{
            return try {
                // Any parse failure gives an empty TagRecord, which leftBlank() reports as blank.
                j_2().b(
                    TagRecord::class.java,
                    json
                )
            } catch(ex: Exception){
                TagRecord()
            }
        }
    }

    enum class TagField{
        TagNumber, BusinessPin
    }

    enum class TagAnswerResult{
        AnsweredRight, AnsweredWrong, LeftBlank
    }

    /**
     * True only when both fields are null; one filled field is not blank.
     */
    fun leftBlank() = (tagNum == null && businessPin == null)

    fun toJsonString(): String = j_2().g(this)

    override fun toString(): String {
        return "Tag Number: $tagNum\n" +
                "Business Pin: $businessPin"
    }
}
