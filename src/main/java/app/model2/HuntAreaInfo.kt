package app.model2

import java.io.Serializable
import ma.b_2

/**
 * No property has a default, so all three must be given.
 */
data class HuntAreaInfo(
    @b_2("ID") val id: Int,
    @b_2("HuntAreaID") val huntAreaId: Int,
    @b_2("CountyCode") val countyCode: String
) : Serializable
