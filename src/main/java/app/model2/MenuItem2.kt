/*
 * Gson-mapped menu entry with a title, icon, target page and visibility rule.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MenuItem2(
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Icon")
    val icon: String? = null,
    @SerializedName("Page")
    val page: String? = null,
    @SerializedName("VisibilityRule")
    val visibilityRule: VisibilityRule? = null,
) : Serializable {
    /**
     * Shows the page, or an empty string when the page is null or blank, so the title never
     * appears.
     */
    override fun toString(): String = if (page.isNullOrBlank()) "" else page
}
