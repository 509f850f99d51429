package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The optional extra button of the harvest reporting page: its title and whether it shows. */
data class ExtraButton(
    @SerializedName("Title") val title: String? = null,
    @SerializedName("ShowButton") val showButton: Boolean = false
) : Serializable
