/*
 * Serializable id and label pair, read by Gson from the "Id" and "Text" keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class State(
    @SerializedName("Id")
    val id: String,

    @SerializedName("Text")
    val label: String
) : Serializable
