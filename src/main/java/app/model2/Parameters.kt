/*
 * Carries an optional form ID under JSON key FormID, null by default.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Parameters(
    @SerializedName("FormID") val formID: Int?=null
) : Serializable
