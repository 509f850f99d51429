/*
 * Gson-mapped list entry with a label, description, redirect, icon and visibility rule. All of
 * these are optional and default to null.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListItem(
    @SerializedName("Label")
    val label: String? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("Redirect")
    val redirect: String? = null,
    @SerializedName("Icon")
    val icon: String? = null,
    @SerializedName("VisibilityRule")
    val visibilityRule: VisibilityRule? = null
) : Serializable
