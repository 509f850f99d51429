/*
 * A required title and data pair, mapped from lowercase JSON keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContactMethod(
    @SerializedName("title")  val title: String,
    @SerializedName("data")   val data: String) : Serializable
