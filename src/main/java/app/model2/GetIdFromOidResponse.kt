package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Unlike the other models, cid is a non-nullable Int.
 */
data class GetIdFromOidResponse(
    @b_2("CustomerID")
    val cid: Int
) : Serializable
