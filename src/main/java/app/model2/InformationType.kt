/*
 * Serializable Gson model of one titled entry whose text is held in "data".
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InformationType (
    @SerializedName("title")
    val title: String,

    @SerializedName("data")
    val data: String,
) : Serializable
