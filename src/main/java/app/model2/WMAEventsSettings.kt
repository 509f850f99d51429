/*
 * Holds four feature switches. Every parameter has a default, so a no-argument constructor exists
 * and each flag starts out false.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WMAEventsSettings (
    @SerializedName("OfflineSignInEnabled") val offlineSignInEnabled: Boolean = false,
	@SerializedName("WMASearchEnabled") val WMASearchEnabled: Boolean = false,
	@SerializedName("WMAParentZonesEnabled") val WMAParentZonesEnabled: Boolean = false,
	@SerializedName("WMACheckOutEnabled") val WMACheckOutEnabled: Boolean = false
) : Serializable
