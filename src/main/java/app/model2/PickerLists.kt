/*
 * Gson reads the JSON key AddLicense into ThirdIdentifiers, an optional CodeTableValue list.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PickerLists(
    @SerializedName("AddLicense")
    val ThirdIdentifiers: List<CodeTableValue>? = null
) : Serializable
