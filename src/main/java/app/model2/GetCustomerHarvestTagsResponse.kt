package app.model2

import java.io.Serializable
import ma.b_2

/**
 * The response listing a customer's harvest tags
 */
data class GetCustomerHarvestTagsResponse(
    @b_2("CustomerId")      val customerId: Int,
    @b_2("HarvestTags")    val harvestTags: List<HarvestTag>
): Serializable
