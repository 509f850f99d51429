/*
 * Filter data that Gson maps to capitalized keys; when built without arguments, Forms is an empty
 * list and the three strings are null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class WMAAdditionalFilter(
    @SerializedName("Forms") val forms: List<Int> = listOf(),
    @SerializedName("TargetAlias") val targetAlias: String? = null,
    @SerializedName("AdditionalFilterAlias") val additionalFilterAlias: String? = null,
    @SerializedName("AdditionalFilterKey") val additionalFilterKey: String? = null
)
