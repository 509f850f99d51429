package app.model2

import ma.b_2
import java.io.Serializable

data class Page(
    @b_2("Name") var name: String? = null,
    @b_2("Title") var title: String = "",
    @b_2("BackgroundImage") var backgroundImage: String? = null,
    @b_2("Type") var type: Int? = null,
    @b_2("Class") var pageClass: String? = null,
    @b_2("Url") val url: String? = null,
    @b_2("PDFView") val isPDF: Boolean = false,
    @b_2("ListItems") var listItems: List<ListItem>? = null,
    @b_2("ButtonLabel") val buttonLabel: String = "Purchase License",
    @b_2("ButtonRedirect") val buttonRedirect: String = "OnlineLicense",
    var exemptRedirectInfo: ExemptHunterCredentials? = null
) : Serializable {
    /**
     * This sets type to 0 rather than null. The other fields keep their defaults, so the button
     * reads "Purchase License" and redirects to "OnlineLicense".
     */
    constructor(pc: String, ti: String) : this(
        pageClass = pc,
        title = ti,
        name = null,
        backgroundImage = null,
        type = 0,
        url = null,
        listItems = null
    )
}
