/*
 * Wraps a count and the list of WMA parent events read from "WMAEvents".
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetWMAEventsResponse(
    val count: Int,
    @SerializedName("WMAEvents")
    val events: List<WMAParentEvent>,
)
