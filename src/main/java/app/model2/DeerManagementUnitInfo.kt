package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every field is non-null, so each instance needs an ID, unit and county code.
 */
data class DeerManagementUnitInfo(
    @b_2("DMUID") val DMUID: Int,
    @b_2("Unit") val unit: String,
    @b_2("CountyCode") val countyCode: String,
) : Serializable
