/*
 * Holds the HarvestRecords list from a harvest history JSON response.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetHarvestHistoryResponse(
        @SerializedName("HarvestRecords") val harvestRecords: List<HarvestRecord>
) : Serializable
