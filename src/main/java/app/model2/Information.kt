/*
 * Serializable Gson model that pairs optional guideline info with a list of information types,
 * empty by default.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Information (
    @SerializedName("guidelineInfo")
    val guidelineInfo: GuidelineInfo? = null,

    @SerializedName("informationType")
    val informationType: List<InformationType> = listOf()
) : Serializable
