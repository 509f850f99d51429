package app.model2

import java.io.Serializable
import ma.b_2

data class MenuItem2(
    @b_2("Title")
    val title: String = "",
    @b_2("Icon")
    val icon: String? = null,
    @b_2("Page")
    val page: String? = null,
    @b_2("VisibilityRule")
    val visibilityRule: VisibilityRule? = null,
) : Serializable {
    /**
     * Yields the page, or an empty string when page is null or blank.
     */
    override fun toString(): String = if (page.isNullOrBlank()) "" else page
}
