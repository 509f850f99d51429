/*
 * Gson-mapped header and footer text pair, both declared non-null.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GuidelineInfo(
    @SerializedName("header")
    val header: String,
    @SerializedName("footer")
    val footer: String
) : Serializable
