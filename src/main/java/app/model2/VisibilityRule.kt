package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Shows a tile, list item or menu entry only while the form named in its parameters is active.
 */
data class VisibilityRule(
    @SerializedName("Parameters") val parameters: Parameters = Parameters()
) : Serializable
