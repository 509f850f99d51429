/*
 * Carries the HuntLabel string that Gson reads from the JSON key HuntLabel.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCommonThemeResponse(
        @SerializedName("HuntLabel") val HuntLabel : String
) : Serializable
