/*
 * Gson-mapped record of one key date, giving a season type's season and application windows. The
 * JSON date fields end in _full, and every date is kept as a raw string.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KeyDateResponse(
    @SerializedName("KeyDateID") val id: Int,
    @SerializedName("SeasonType") val seasonType: String,
    @SerializedName("DateName") val displayName: String,
    @SerializedName("SeasonStartDate_full") val seasonStartDate: String,
    @SerializedName("SeasonEndDate_full") val seasonEndDate: String,
    @SerializedName("ApplicationStartDate_full") val applicationStartDate: String,
    @SerializedName("ApplicationEndDate_full") val applicationEndDate: String,
    @SerializedName("SeasonTypeID") val seasonTypeId: String
) : Serializable
