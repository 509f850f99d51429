package app.model2

import ma.b_2
import java.io.Serializable

/**
 * Both fields have defaults: Information() means no guideline info, no types.
 */
data class Information (
    @b_2("guidelineInfo")
    val guidelineInfo: GuidelineInfo? = null,

    @b_2("informationType")
    val informationType: List<InformationType> = listOf()
) : Serializable
