/*
 * Holds a hunt area's ID, hunt area ID and county code, mapped by Gson.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class HuntAreaInfo(
    @SerializedName("ID") val id: Int,
    @SerializedName("HuntAreaID") val huntAreaId: Int,
    @SerializedName("CountyCode") val countyCode: String
) : Serializable
