/*
 * Holds one portal entry read from JSON; its title, image and item id default to null when absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PortalItems (
    @SerializedName("title") val title: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("itemId") val itemId: String? = null,
        ): Serializable
