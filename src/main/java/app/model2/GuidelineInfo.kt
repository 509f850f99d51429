package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Both fields are non-null with no defaults, unlike most models here.
 */
data class GuidelineInfo(
    @b_2("header")
    val header: String,
    @b_2("footer")
    val footer: String
) : Serializable
