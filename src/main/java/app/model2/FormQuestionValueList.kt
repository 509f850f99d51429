/*
 * Maps the FormQuestionValue JSON array to drop-down values, null by default.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FormQuestionValueList(
    @SerializedName("FormQuestionValue")
    val dropDownValues: List<FormQuestionValue>? = null
): Serializable
