/*
 * Describes a violation report entry: required title and description, plus contact methods
 * defaulting to empty and optional information.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportViolation(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("contactMethod") val contactMethod: List<ContactMethod> = listOf(),
    @SerializedName("information") val information: Information? = null
) : Serializable
