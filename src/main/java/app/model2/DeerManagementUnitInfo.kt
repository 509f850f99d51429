/*
 * Holds one deer management unit record, read from JSON keys DMUID, Unit and CountyCode.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DeerManagementUnitInfo(
    @SerializedName("DMUID") val DMUID: Int,
    @SerializedName("Unit") val unit: String,
    @SerializedName("CountyCode") val countyCode: String,
) : Serializable
