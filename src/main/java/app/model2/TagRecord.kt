/*
 * Holds a tag number and business pin, converts them to and from JSON with Gson and gives a
 * two-line text form.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import com.google.gson.Gson

data class TagRecord(
    @SerializedName("TagNumber")
    var tagNum: Int? = null,

    @SerializedName("businessPin")
    var businessPin: Int? = null
): Serializable {

    companion object {
        fun fromJson(json: String?): TagRecord{
            return try {
                Gson().fromJson(
                    json,
                    TagRecord::class.java
                )
            } catch(ex: Exception){
                // Any parse failure, such as malformed JSON, yields an empty record instead of
                // throwing.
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
     * True only when neither field is set; one filled field counts as answered.
     */
    fun leftBlank() = (tagNum == null && businessPin == null)

    fun toJsonString(): String = Gson().toJson(this)

    override fun toString(): String {
        return "Tag Number: $tagNum\n" +
                "Business Pin: $businessPin"
    }
}
