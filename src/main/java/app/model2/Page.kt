/*
 * Describes how a page is shown, as parsed from JSON, with a default for each field left out. The
 * button text and redirect default to a license purchase.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Page(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Title") var title: String = "",
    @SerializedName("BackgroundImage") var backgroundImage: String? = null,
    @SerializedName("Type") var type: Int? = null,
    @SerializedName("Class") var pageClass: String? = null,
    @SerializedName("Url") val url: String? = null,
    @SerializedName("PDFView") val isPDF: Boolean = false,
    @SerializedName("ListItems") var listItems: List<ListItem>? = null,
    @SerializedName("ButtonLabel") val buttonLabel: String = "Purchase License",
    @SerializedName("ButtonRedirect") val buttonRedirect: String = "OnlineLicense",
    var exemptRedirectInfo: ExemptHunterCredentials? = null
) : Serializable {
    /**
     * Builds a page from its class and title only; type becomes 0 rather than null, and the button
     * fields keep their defaults.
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
