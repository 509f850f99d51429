/*
 * Describes one wildlife management area with its county and game zone, mapped from JSON through
 * Gson names; only areaType is optional.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WildlifeManagementAreaInfo(
    @SerializedName("WMAID")
    val wmaId: Int,

    @SerializedName("CountyId")
    val countyId: Int,

    @SerializedName("CountyCode")
    val countyCode: String,

    @SerializedName("GameZoneId")
    val gameZoneId: String,

    @SerializedName("AreaType")
    val areaType: String? = null
) : Serializable
