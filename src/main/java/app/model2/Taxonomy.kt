/*
 * Gson-mapped taxonomy entry that pairs an optional numeric id with an optional name.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Taxonomy(
    @SerializedName("Id")
    val id: Int? = null,
    @SerializedName("Name")
    val name: String? = null
) : Serializable
