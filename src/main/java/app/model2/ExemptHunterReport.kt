/*
 * Gson reads capitalized JSON keys into a list of integer form entries plus optional login text.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExemptHunterReport(
    @SerializedName("ExemptHunterFormList")
    val exemptHunterFormList: List<Int> = emptyList(),
    @SerializedName("ExemptHunterLoginText")
    val exemptHunterLoginText: String? = null
) : Serializable
